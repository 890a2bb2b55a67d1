/*
 * Decides when to ask the user to rate the app and keeps its state in the "apprater" preferences.
 * trackLaunch counts launches and records the first-launch time, and from the second launch on it
 * hands its open editor to showRatePrompt. The dialog buttons write do_not_show_again through that
 * same editor. Rate sets it, passes a bundle to the analytics object, opens the store page and
 * ends the process. Later leaves the flag false, so the prompt comes back on the next launch.
 */
package deviceinfo.nmd.apps.deviceinfo.Util;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.firebase.analytics.FirebaseAnalytics;

import deviceinfo.nmd.apps.deviceinfo.R;

public class AppRater {
    /**
     * Assigned in showRatePrompt before the dialog is shown, so it is set by the time the
     * positive-button listener reads it.
     */
    private static FirebaseAnalytics analytics ;

    public static void trackLaunch(final Context context) {
        SharedPreferences prefs = context.getSharedPreferences("apprater", 0);
        // Once the user has chosen to rate, the prompt is not shown again
        if (prefs.getBoolean("do_not_show_again", false)) {
            return;
        }

        SharedPreferences.Editor editor = prefs.edit();

        // The count includes this launch: a stored 0 becomes 1 on the first launch, with no
        // prompt, and 2 on the second, which meets the threshold below.
        long launch_count = prefs.getLong("launch_count", 0) + 1;
        editor.putLong("launch_count", launch_count);

        Long date_firstLaunch = prefs.getLong("date_firstlaunch", 0);
        // Zero means no first-launch time has been stored yet, so the current time is written once
        // and kept from then on.
        if (date_firstLaunch == 0) {
            date_firstLaunch = System.currentTimeMillis();
            editor.putLong("date_firstlaunch", date_firstLaunch);
        }

        Log.d("Launch count :", String.valueOf(launch_count));
        if (launch_count >= 2) {
            // The added delay is zero, so this holds whenever the clock is not earlier than the
            // stored first-launch time; the else branch ends the process before the commit below
            // runs.
            if (System.currentTimeMillis() >= date_firstLaunch
                    + (0 * 24 * 60 * 60 * 1000)) {
                showRatePrompt(context, editor);
            } else {
                android.os.Process.killProcess(android.os.Process.myPid());

                System.exit(1);
            }
        }

        // show returns without waiting for a tap, so this commit saves the new count and
        // first-launch time at once; the button listeners commit again later on the same editor.
        editor.commit();
    }

    public static void showRatePrompt(final Context context,
                                      final SharedPreferences.Editor editor) {
        analytics = FirebaseAnalytics.getInstance(context);

        new MaterialAlertDialogBuilder(context)
                .setTitle(R.string.rate)
                .setMessage(R.string.rate_dialog)
                .setPositiveButton(R.string.rate_now,
                        new DialogInterface.OnClickListener() {
                            public void onClick(
                                    DialogInterface dialog,
                                    int which) {

                                Bundle bundle = new Bundle();

                                if (editor != null) {
                                    editor.putBoolean("do_not_show_again", true);
                                    editor.commit();
                                }

                                bundle.putString("App Rating", "Tapped");

                                analytics.a(bundle);

                                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri
                                        .parse("https://play.google.com/store/apps/details?id=deviceinfo.nmd.apps.deviceinfo")));
                                android.os.Process.killProcess(android.os.Process.myPid());

                                System.exit(1);
                            }
                        })
                .setNegativeButton(R.string.later,
                        new DialogInterface.OnClickListener() {
                            public void onClick(
                                    DialogInterface dialog,
                                    int which) {
                                // Writing false keeps the prompt appearing on every later launch.
                                editor.putBoolean("do_not_show_again", false);
                                editor.commit();
                            }
                        })
                .show();
    }
}
