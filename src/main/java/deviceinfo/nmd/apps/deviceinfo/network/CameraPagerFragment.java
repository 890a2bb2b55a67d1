/*
 * Hosts the camera pages as tabs. onCreateView reads the camera count. When there is at least one
 * camera it keeps the pager and tab strip from the pager layout; otherwise it swaps in a blank
 * layout. setupViewPager then builds the tab titles and a CameraPagerAdapter and ties the tab
 * strip to the pager.
 */
package deviceinfo.nmd.apps.deviceinfo.network;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.astuetz.PagerSlidingTabStrip;

import deviceinfo.nmd.apps.deviceinfo.R;
import deviceinfo.nmd.apps.deviceinfo.adapters.CameraPagerAdapter;
import deviceinfo.nmd.apps.deviceinfo.util.AppInventory;

public class CameraPagerFragment extends Fragment {

    private Activity activity;
    private ViewPager viewPager;
    private PagerSlidingTabStrip tabStrip;
    private int cameraCount;

    /**
     * Called even when there are no cameras; then the array is empty, onCreateView does not assign
     * the fields, and the null checks decide whether anything is bound.
     */
    private void setupViewPager(){
        // With a count of 2, this gives two titles, "Camera " plus getCameraFacing for index 0 and
        // then index 1.
        String[] tabTitles=new String[cameraCount];
        for(int i=0; i<cameraCount; i++){
            tabTitles[i]="Camera "+AppInventory.getCameraFacing(activity,i);
        }
        // The adapter reads the camera count again in its own constructor, so the titles and the
        // page count come from separate calls.
        CameraPagerAdapter adapter=new CameraPagerAdapter(activity,getChildFragmentManager(),tabTitles);
        if(viewPager!=null){
            viewPager.setAdapter(adapter);
        }
        if(tabStrip!=null && viewPager!=null){
            // Runs after setAdapter because the tab strip builds its tabs from the pager's
            // adapter.
            tabStrip.setViewPager(viewPager);
        }

    }
    public static CameraPagerFragment newInstance(){
        return new CameraPagerFragment();
    }
    @Override
    public void onCreate(Bundle savedInstance){
        super.onCreate(savedInstance);
        activity=getActivity();

    }
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_viewpager_form,container,false);
        cameraCount= AppInventory.getCameraCount(activity);
        Log.d("CAMERA :","CAMERA Count : "+cameraCount);
        if(cameraCount>0) {
            viewPager = view.findViewById(R.id.vp_content);
            tabStrip = view.findViewById(R.id.pager_tab);
        }else{
            // The pager view inflated above is discarded and replaced by the blank layout.
            view= inflater.inflate(R.layout.fragment_blank,container,false);
        }
        setupViewPager();
        setHasOptionsMenu(true);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }
}
