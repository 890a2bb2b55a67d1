/*
 * Shows the hardware cards in a vertical staggered grid. onCreateView inflates the layout and
 * attaches a HardwareCardAdapter built from the activity kept in onCreate. It then sets the column
 * count from the screen density.
 */
package deviceinfo.nmd.apps.deviceinfo.network;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import deviceinfo.nmd.apps.deviceinfo.R;
import deviceinfo.nmd.apps.deviceinfo.adapters.HardwareCardAdapter;

public class HardwareFragment  extends Fragment {

    private RecyclerView recyclerView;
    private Activity activity;

    public static Fragment newInstance(){
        return new HardwareFragment();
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
        View view=inflater.inflate(R.layout.fragment_hardware,container,false);
        recyclerView =view.findViewById(R.id.rv_hardware_card);

        // The adapter loads all device data in its constructor, so that work runs here during view
        // creation on the main thread.
        HardwareCardAdapter adapter=new HardwareCardAdapter(activity);
        recyclerView.setAdapter(adapter);

        int columnCount=getResources().getInteger(R.integer.hardware_card_column);
        // This default stays for any density the branches below do not match, such as 0.8.
        int columns = 2;

        float density=getResources().getDisplayMetrics().density;

        // One column up to a density of 2.0, two columns otherwise
        if (density==0.75f||(density >= 1.0f && density < 1.5f)||density==1.5f||density>1.5 && density <= 2) {
            // Reached for 0.75 and for every density from 1.0 through 2.0, for example 1.5 or 2.0.
            columns = 1;
        } else if(density>2){
            if(density<3.0f){

            }else if(density==3.0f){

            }else{

            }
            columns=2;

        }
        StaggeredGridLayoutManager gridLayoutManager =
                new StaggeredGridLayoutManager(columns, StaggeredGridLayoutManager.VERTICAL);
        // VERTICAL orientation stacks the cards downward within the chosen number of columns.
        recyclerView.setLayoutManager(gridLayoutManager);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }
}
