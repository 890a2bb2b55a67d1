/*
 * Fakes memory, storage, a battery broadcast, sensors, packages and the Wi-Fi level through
 * Robolectric shadows, launches MainActivity and checks the dashboard's text and the Wi-Fi view.
 * appsCounted waits for background work to finish and then drains the main looper, so results
 * posted back are in place before the assertions. The last test holds the background queue shut to
 * check which thread writes the app count.
 */
package deviceinfo.nmd.apps.deviceinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.BatteryManager;
import android.os.Environment;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowWifiManager;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {
    private static final String SHOWN_WINDOWS = "robolectric.areWindowsMarkedVisible";
    /**
     * One gibibyte, 1,073,741,824 bytes, used to build the memory and storage sizes.
     */
    private static final long GIB = 1L << 30;
    private final Application app = RuntimeEnvironment.getApplication();

    /** Windows count as shown, as on a phone: the Wi-Fi view polls only while shown. */
    @Before
    public void showWindows() {
        System.setProperty(SHOWN_WINDOWS, "true");
    }

    @After
    public void restore() {
        // Clearing the property stops later tests in the same JVM from seeing windows as shown.
        System.clearProperty(SHOWN_WINDOWS);
        ShadowWifiManager.setSignalLevelInPercent(1f); // a static that Robolectric does not reset
    }

    /** Memory, storage, a charging battery at 57 of 100, sensors and apps show on the dashboard. */
    @Test
    public void showsMemoryStorageBatterySensorsAndApps() throws Exception {
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        mi.totalMem = 4 * GIB;
        // 5 GIB / 4 is 1.25 GiB available of 4 GiB total, leaving 2.75 GiB used.
        mi.availMem = 5 * GIB / 4;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(mi);
        // Converts 1 GiB into a count of shadow blocks. The stats then give 16 GiB total with 5
        // GiB free and available, leaving 11 GiB used.
        int gib = (int) (GIB / ShadowStatFs.BLOCK_SIZE);
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 16 * gib, 5 * gib, 5 * gib);
        // A sticky broadcast stays available after sending, so the dashboard can read it when it
        // starts. Level 57 of scale 100 reads "57 %", and AC with charging status gives the "AC
        // Charging (" prefix.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING)
                .putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_AC)
                .putExtra(BatteryManager.EXTRA_LEVEL, 57).putExtra(BatteryManager.EXTRA_SCALE, 100));
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        // Three sensors are added, so the sensor count reads 3.
        for (int type : new int[] {Sensor.TYPE_ACCELEROMETER, Sensor.TYPE_GYROSCOPE, Sensor.TYPE_LIGHT}) {
            shadowOf(sensors).addSensor(ShadowSensor.newInstance(type));
        }
        shadowOf(app.getPackageManager()).addPackage("com.example.one");
        shadowOf(app.getPackageManager()).addPackage("com.example.two");

        View screen = TestScreens.launch().get().findViewById(R.id.container);
        // Waits for the background app count before reading any text.
        appsCounted();

        assertEquals("1.25 GB", TestScreens.textOf(screen, R.id.avail_ram));
        assertEquals("4.0 GB", TestScreens.textOf(screen, R.id.total_ram));
        assertEquals("2.75 GB", TestScreens.textOf(screen, R.id.used_ram));
        assertEquals("5.00 GB", TestScreens.textOf(screen, R.id.gigAvailable));
        assertEquals("16.00 GB", TestScreens.textOf(screen, R.id.gigTotalAvailable));
        assertEquals("16.00 GB", TestScreens.textOf(screen, R.id.deviceStorage));
        assertEquals("11.00 GB", TestScreens.textOf(screen, R.id.deviceUsedStorage));
        assertEquals("57 %", TestScreens.textOf(screen, R.id.tvBattery));
        assertTrue(TestScreens.textOf(screen, R.id.tvBattery_State).startsWith("AC Charging ("));
        assertEquals("3", TestScreens.textOf(screen, R.id.sensors));
        assertEquals("3", TestScreens.textOf(screen, R.id.appsCount)); // this app and the two added
    }

    /** The Wi-Fi view follows the Wi-Fi level each second, and shows none once Wi-Fi is off. */
    @Test
    public void wifiSignalFollowsWifiLevel() {
        ShadowWifiManager.setSignalLevelInPercent(0.5f); // level 2 of 0..4
        View view = TestScreens.launch().get().findViewById(R.id.wifi_signal);
        // The fill level is read from the view's drawable and matches the level set: 0.5.
        assertEquals(0.5f, fill(view), 0f);

        ShadowWifiManager.setSignalLevelInPercent(0.25f);
        TestScreens.idle();
        assertEquals(0.25f, fill(view), 0f);

        ((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(false);
        TestScreens.idle();
        // With Wi-Fi off the fill drops to zero, even though the shadow still reports 0.25.
        assertEquals(0f, fill(view), 0f);
    }

    /** The installed apps load in the background, and the count is written on the main thread, also once the dashboard is left. */
    @Test
    public void appsCountIsWrittenOnTheMainThread() throws Exception {
        CountDownLatch loading = new CountDownLatch(1);
        // AsyncTask.execute runs tasks one at a time, so this blocked task keeps the app count
        // queued until the latch opens.
        AsyncTask.execute(() -> {
            try {
                loading.await();
            } catch (InterruptedException ignored) {
            }
        });
        MainActivity activity = TestScreens.launch().get();
        List<Thread> writers = new ArrayList<>();
        ((TextView) activity.findViewById(R.id.appsCount)).addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {}
            @Override public void afterTextChanged(Editable s) {
                writers.add(Thread.currentThread());
            }
        });
        // Switching to Sensors replaces the dashboard while its count is still queued.
        TestScreens.open(activity, R.id.nav_sensors);

        loading.countDown();
        appsCounted();
        // Exactly one write is expected, and it must come from the main looper's thread.
        assertEquals(List.of(Looper.getMainLooper().getThread()), writers);
    }

    /** AsyncTask.execute runs its tasks one by one: once this one runs, the app's count is done. */
    private static void appsCounted() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        AsyncTask.execute(done::countDown);
        // Fails after ten seconds instead of hanging if the queue never drains.
        assertTrue(done.await(10, TimeUnit.SECONDS));
        // Runs what the finished task posted to the main thread.
        TestScreens.idle();
    }

    private static float fill(View view) {
        // Reads private fields by name, so renaming signalDrawable or fillLevel breaks this
        // helper.
        Object drawable = ReflectionHelpers.getField(view, "signalDrawable");
        return ReflectionHelpers.<Float>getField(drawable, "fillLevel");
    }
}
