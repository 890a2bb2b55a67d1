/*
 * Robolectric tests of the Settings screen's three actions: saving the dark theme and relaunching,
 * opening the pro app in a store app or else on the web, and starting LearnMoreActivity. Each test
 * clicks a view and checks the intent that Robolectric records as started.
 */
package deviceinfo.nmd.apps.deviceinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.Spinner;

import deviceinfo.nmd.apps.deviceinfo.Util.DeviceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class SettingsScreenTest {

    private static final String WEB_LINK = "https://play.google.com/store/apps/details?id=deviceinfo.nmd.apps.devmonpro";

    private static MainActivity openSettings() {
        MainActivity activity = TestScreens.launch().get();
        TestScreens.open(activity, R.id.nav_settings);
        return activity;
    }

    @Test
    public void darkThemeIsSavedAndTheAppRelaunchesInIt() {
        MainActivity activity = openSettings();
        ((Spinner) activity.findViewById(R.id.spThemes)).setSelection(1);
        // Position 1 of the spinner stands for the dark theme, as the saved value checked below
        // shows.
        activity.findViewById(R.id.btnSubmit).performClick();

        // Mode 0 is Context.MODE_PRIVATE; the value sits under key select_theme in the pref_theme
        // file.
        assertEquals("DARK", activity.getSharedPreferences("pref_theme", 0).getString("select_theme", null));
        assertTrue(activity.isFinishing());
        Intent relaunch = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), relaunch.getComponent().getClassName());
        // assertEquals compares the whole flag set, so any extra flag on the relaunch intent fails
        // this check.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK, relaunch.getFlags());

        MainActivity relaunched = Robolectric.buildActivity(MainActivity.class, relaunch).setup().get();
        assertEquals(R.style.AppThemeDark, DeviceUtil.INSTANCE.getThemeResId(relaunched));
    }

    @Test
    public void proOpensTheStoreAppOrElseTheWebPage() {
        MainActivity activity = openSettings();
        ShadowActivity shadow = shadowOf(activity);
        activity.findViewById(R.id.play_pro).performClick();
        assertEquals("market://details?id=deviceinfo.nmd.apps.devmonpro",
                shadow.getNextStartedActivity().getDataString());

        // No store app: only a browser handles the link.
        shadowOf(activity.getApplication()).checkActivities(true);
        // With checkActivities on, starting an intent that no activity resolves throws
        // ActivityNotFoundException. Only the web link is given a handler here, so the click ends
        // up starting the web link.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse(WEB_LINK)), new ResolveInfo());
        activity.findViewById(R.id.play_pro).performClick();
        // getNextStartedActivity consumes what it returns, so this is the second click's intent,
        // not the market one again.
        assertEquals(WEB_LINK, shadow.getNextStartedActivity().getDataString());
    }

    @Test
    public void learnMoreOpensItsScreen() {
        MainActivity activity = openSettings();
        activity.findViewById(R.id.learn_More).performClick();
        assertEquals(LearnMoreActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
