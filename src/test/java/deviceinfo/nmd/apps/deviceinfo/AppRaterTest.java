/*
 * Launches MainActivity under Robolectric and checks the rating prompt against the "apprater"
 * preferences. Launches within one test share those preferences, so the first test walks three
 * launches: no prompt on the first, a prompt on the second, and another after the negative button.
 * The second test seeds the preferences as if rating was already chosen.
 */
package deviceinfo.nmd.apps.deviceinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Process;

import androidx.appcompat.app.AlertDialog;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

/** "Rate now" ends the process: that does not run here. */
@RunWith(RobolectricTestRunner.class)
public class AppRaterTest {

    @Test
    public void asksFromTheSecondLaunchAndAgainAfterLater() {
        SharedPreferences prefs = RuntimeEnvironment.getApplication()
                .getSharedPreferences("apprater", Context.MODE_PRIVATE);

        TestScreens.launch();
        assertNull(ShadowDialog.getLatestDialog());
        // The count is stored as a long; getLong would throw ClassCastException if it were stored
        // as another type.
        assertEquals(1, prefs.getLong("launch_count", 0));

        MainActivity activity = TestScreens.launch().get();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        String shown = TestScreens.text(dialog.getWindow().getDecorView());
        assertTrue(shown, shown.contains(activity.getString(R.string.rate)));
        assertTrue(shown, shown.contains(activity.getString(R.string.rate_dialog)));

        // The main looper is drained after the click so the dismissal and the preference write
        // happen before the checks.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        TestScreens.idle();
        assertFalse(dialog.isShowing());
        assertTrue(prefs.contains("do_not_show_again"));
        // A default of true makes this pass only when the key is stored as false.
        assertFalse(prefs.getBoolean("do_not_show_again", true));

        TestScreens.launch();
        Dialog next = ShadowDialog.getLatestDialog();
        // A different dialog proves the third launch built a new prompt instead of finding the
        // dismissed one.
        assertNotSame(dialog, next);
        assertTrue(next.isShowing());
    }

    /** Once the user has chosen to rate, the app starts as usual and asks no more. */
    @Test
    public void startsWithoutPromptAfterRating() {
        // commit writes synchronously, so the values are in place before the launch reads them.
        RuntimeEnvironment.getApplication().getSharedPreferences("apprater", Context.MODE_PRIVATE)
                .edit().putLong("launch_count", 3).putBoolean("do_not_show_again", true).commit();

        MainActivity activity = TestScreens.launch().get();

        // Neither a killed process nor a finishing activity is allowed, and the model view proves
        // the dashboard layout loaded.
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        assertFalse(activity.isFinishing());
        assertNull(ShadowDialog.getLatestDialog());
        assertNotNull(activity.findViewById(R.id.deviceModel));
    }
}
