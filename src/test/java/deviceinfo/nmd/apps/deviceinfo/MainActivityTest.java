/*
 * Launches MainActivity and checks that the container first holds CpuFragment, then prints its
 * visible text. It then taps each bottom navigation item in turn and checks which fragment the
 * container holds after each tap.
 */
package deviceinfo.nmd.apps.deviceinfo;

import static org.junit.Assert.assertEquals;

import deviceinfo.nmd.apps.deviceinfo.network.CameraPagerFragment;
import deviceinfo.nmd.apps.deviceinfo.network.CpuFragment;
import deviceinfo.nmd.apps.deviceinfo.network.HardwareFragment;
import deviceinfo.nmd.apps.deviceinfo.network.SensorFragment;
import deviceinfo.nmd.apps.deviceinfo.network.SettingsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Starts the app, prints the text that its first screen shows, and visits every screen. */
    @Test
    public void startsOnDashboardAndNavigatesToEachScreen() {
        MainActivity activity = TestScreens.launch().get();
        assertEquals(CpuFragment.class, shown(activity));
        System.out.println("MainActivity shows:\n" + TestScreens.text(activity.findViewById(R.id.container)));

        // items and screens are parallel: tapping items[i] must show screens[i]. Ending on the
        // dashboard also covers returning to the first screen.
        int[] items = {R.id.nav_hardware, R.id.nav_sensors, R.id.nav_cameras, R.id.nav_settings, R.id.nav_dashboard};
        Class<?>[] screens = {HardwareFragment.class, SensorFragment.class, CameraPagerFragment.class,
                SettingsFragment.class, CpuFragment.class};
        for (int i = 0; i < items.length; i++) {
            TestScreens.open(activity, items[i]);
            assertEquals(screens[i], shown(activity));
        }
    }

    /**
     * findFragmentById gives null when nothing is in the container, and getClass then throws.
     */
    private static Class<?> shown(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container).getClass();
    }
}
