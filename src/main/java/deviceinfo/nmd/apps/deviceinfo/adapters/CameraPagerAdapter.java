/*
 * Supplies a ViewPager with one camera detail page per camera and uses the given titles for the
 * tabs.
 */
package deviceinfo.nmd.apps.deviceinfo.adapters;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import deviceinfo.nmd.apps.deviceinfo.util.AppInventory;
import deviceinfo.nmd.apps.deviceinfo.network.CameraDetailFragment;

public class CameraPagerAdapter  extends FragmentPagerAdapter {


    private  String[] titles;
    /**
     * Static, so each construction overwrites the count that every instance of this adapter
     * returns.
     */
    private static int cameraCount;
    public CameraPagerAdapter(Context context,FragmentManager fm, String[] titlesArray) {
        super(fm);
        titles=titlesArray;
        cameraCount= AppInventory.getCameraCount(context);
    }

    @Override
    public int getCount() {
        return cameraCount;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The titles array must hold at least as many entries as the camera count read in the
        // constructor.
        return titles[position];
    }

    @Override
    public Fragment getItem(int position) {
        // The page position is passed on as the camera id, so page 0 shows camera 0.
        return CameraDetailFragment.newInstance(position);
    }
}
