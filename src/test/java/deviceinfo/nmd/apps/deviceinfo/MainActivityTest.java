package deviceinfo.nmd.apps.deviceinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import deviceinfo.nmd.apps.deviceinfo.network.CameraPagerFragment;
import deviceinfo.nmd.apps.deviceinfo.network.CpuFragment;
import deviceinfo.nmd.apps.deviceinfo.network.HardwareFragment;
import deviceinfo.nmd.apps.deviceinfo.network.SensorFragment;
import deviceinfo.nmd.apps.deviceinfo.network.SettingsFragment;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** The dashboard animates without end; frames then come only as the test moves the clock. */
    @Before
    public void pauseFrames() {
        ShadowChoreographer.setPaused(true);
    }

    /** Starts the app, prints the text that its first screen shows, and visits every screen. */
    @Test
    public void startsOnDashboardAndNavigatesToEachScreen() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(shown(activity) instanceof CpuFragment);
        StringBuilder text = new StringBuilder();
        collectText(activity.findViewById(R.id.container), text);
        System.out.println("Dashboard shows:" + text);

        BottomNavigationView nav = activity.findViewById(R.id.bottom_nav);
        int[] items = {R.id.nav_hardware, R.id.nav_sensors, R.id.nav_cameras, R.id.nav_settings, R.id.nav_dashboard};
        Class<?>[] screens = {HardwareFragment.class, SensorFragment.class, CameraPagerFragment.class,
                SettingsFragment.class, CpuFragment.class};
        for (int i = 0; i < items.length; i++) {
            nav.setSelectedItemId(items[i]);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals(screens[i], shown(activity).getClass());
        }
    }

    private static Fragment shown(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    static void collectText(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("\n").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectText(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
