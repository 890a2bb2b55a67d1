/*
 * Reads device facts from Build, system properties, the sticky battery broadcast, system services,
 * cpufreq files and the legacy Camera API. It turns them into label and value rows, a camera's
 * details as text, a camera count and the installed package list. Row methods feed alternating
 * labels and values to list, which wraps each pair in a StringPair. Several absent values become
 * empty text, and empty camera lists become "Not supported". loadCameraDetails opens the camera by
 * id and releases it in finally.
 */
package deviceinfo.nmd.apps.deviceinfo.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.text.format.Formatter;

import deviceinfo.nmd.apps.deviceinfo.Util.DeviceUtil;
import deviceinfo.nmd.apps.deviceinfo.model.DeviceProperties;
import deviceinfo.nmd.apps.deviceinfo.model.StringPair;

import java.io.BufferedReader;
import java.io.FileReader;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** Reads the device's info lists for the hardware cards and the camera pages. */
public class AppInventory {
    // Indexed by the BatteryManager status, health and TelephonyManager phone type values.
    private static final String[] STATUS = {"", "Unknown", "Charging", "Discharging", "Not Charging", "Full"};
    private static final String[] HEALTH = {"", "Unknown", "Good", "Overheat", "Dead", "Over Voltage",
            "Failure", "Cold"};
    private static final String[] PHONE = {"None", "GSM", "CDMA", "SIP"};
    /**
     * Matched by position with the quality arguments of profiles: the n-th quality passed is shown
     * with the n-th name here. Each call must therefore pass its eight qualities in this order,
     * and a ninth would index past the end.
     */
    private static final String[] QUALITY = {"LOW", "HIGH", "QCIF", "CIF", "480P", "720P", "1080P", "2160P"};

    /**
     * SECURITY_PATCH exists only from API 23 (M), so earlier releases show empty text in that row.
     */
    public static ArrayList<StringPair> loadAndroidInfo(Context context) {
        return list("Version", Build.VERSION.RELEASE,
                "API Level", String.valueOf(Build.VERSION.SDK_INT),
                "Security Patch", Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? Build.VERSION.SECURITY_PATCH : "",
                "Build ID", Build.ID,
                "Kernel", System.getProperty("os.version"),
                "Java VM", System.getProperty("java.vm.name") + " " + System.getProperty("java.vm.version"));
    }

    public static ArrayList<StringPair> loadBatteryInfo(Context context) {
        // Registering a null receiver for the sticky battery broadcast returns its last value at
        // once without listening. If no such broadcast has been sent, the result is null and an
        // empty list is returned.
        Intent b = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (b == null) return new ArrayList<>();
        int scale = b.getIntExtra(BatteryManager.EXTRA_SCALE, 0);
        // Any plugged value other than AC, USB or wireless shows as Battery, including 0 when
        // unplugged.
        int plugged = b.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
        // Level becomes a percentage by integer division: 57 of scale 100 gives "57%", and 3 of
        // scale 4 gives "75%". A missing or zero scale gives empty text instead of dividing by
        // zero. Status and health go through pick, so unknown codes read empty. Temperature is in
        // tenths of a degree, so 315 shows as "31.5 °C".
        return list("Level", scale > 0 ? b.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) * 100 / scale + "%" : "",
                "Status", pick(STATUS, b.getIntExtra(BatteryManager.EXTRA_STATUS, 0)),
                "Health", pick(HEALTH, b.getIntExtra(BatteryManager.EXTRA_HEALTH, 0)),
                "Power Source", plugged == BatteryManager.BATTERY_PLUGGED_AC ? "AC"
                        : plugged == BatteryManager.BATTERY_PLUGGED_USB ? "USB"
                        : plugged == BatteryManager.BATTERY_PLUGGED_WIRELESS ? "Wireless" : "Battery",
                "Technology", b.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY),
                "Temperature", b.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10f + " \u00b0C",
                "Voltage", b.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0) + " mV");
    }

    /**
     * Build.TIME is milliseconds since the epoch, formatted in the default locale and time zone.
     */
    public static ArrayList<StringPair> loadBuildInfo(Context context) {
        return list("Manufacturer", Build.MANUFACTURER, "Brand", Build.BRAND, "Model", Build.MODEL,
                "Device", Build.DEVICE, "Product", Build.PRODUCT, "Board", Build.BOARD,
                "Hardware", Build.HARDWARE, "Display", Build.DISPLAY, "Fingerprint", Build.FINGERPRINT,
                "Host", Build.HOST, "Tags", Build.TAGS, "Type", Build.TYPE, "User", Build.USER,
                "Time", DateFormat.getDateTimeInstance().format(new Date(Build.TIME)));
    }

    public static ArrayList<StringPair> loadCommunicationInfo(Context context) {
        // A null Wi-Fi manager leaves the Wi-Fi row empty instead of failing.
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        String bluetooth;
        // Any exception from the Bluetooth name lookup leaves the name empty, so the other rows
        // still load.
        try {
            bluetooth = DeviceUtil.INSTANCE.getBluetoothName();
        } catch (Exception e) {
            bluetooth = "";
        }
        PackageManager pm = context.getPackageManager();
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Without a telephony service both phone rows are empty. A phone type beyond the four
        // PHONE names also reads empty through pick.
        return list("Wi-Fi", wifi == null ? "" : wifi.isWifiEnabled() ? "On" : "Off",
                "Bluetooth Name", bluetooth,
                "NFC", yesNo(pm.hasSystemFeature(PackageManager.FEATURE_NFC)),
                "GPS", yesNo(pm.hasSystemFeature(PackageManager.FEATURE_LOCATION_GPS)),
                "Telephony", yesNo(pm.hasSystemFeature(PackageManager.FEATURE_TELEPHONY)),
                "Phone Type", tm == null ? "" : pick(PHONE, tm.getPhoneType()),
                "Network Operator", tm == null ? "" : tm.getNetworkOperatorName());
    }

    /**
     * Cores counts processors available to the runtime now. The two frequency rows read cpu0's
     * files only, and the ABIs are joined with commas.
     */
    public static ArrayList<StringPair> loadCpuInfo(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        return list("Processor", Build.HARDWARE,
                "Cores", String.valueOf(Runtime.getRuntime().availableProcessors()),
                "Supported ABIs", TextUtils.join(", ", Build.SUPPORTED_ABIS),
                "Max Frequency", frequency("cpuinfo_max_freq"),
                "Min Frequency", frequency("cpuinfo_min_freq"),
                "OpenGL ES", am.getDeviceConfigurationInfo().getGlEsVersion());
    }

    public static ArrayList<StringPair> loadMemoryInfo(Context context) {
        // getMemoryInfo fills the object passed in. Each size is a byte count formatted for the
        // context's locale. Java Heap Max is this app's heap limit, not device memory.
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(mi);
        return list("Total RAM", Formatter.formatFileSize(context, mi.totalMem),
                "Available RAM", Formatter.formatFileSize(context, mi.availMem),
                "Low Memory Threshold", Formatter.formatFileSize(context, mi.threshold),
                "Low Memory", yesNo(mi.lowMemory),
                "Java Heap Max", Formatter.formatFileSize(context, Runtime.getRuntime().maxMemory()));
    }

    public static ArrayList<StringPair> loadStorageInfo(Context context) {
        // Internal figures come from the partition holding the data directory.
        StatFs data = new StatFs(Environment.getDataDirectory().getPath());
        String state = Environment.getExternalStorageState();
        ArrayList<StringPair> l = list("Internal Total", Formatter.formatFileSize(context, data.getTotalBytes()),
                "Internal Available", Formatter.formatFileSize(context, data.getAvailableBytes()),
                "External State", state);
        // External rows are added only when mounted, so the list has three rows otherwise and five
        // when mounted.
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            StatFs ext = new StatFs(Environment.getExternalStorageDirectory().getPath());
            l.addAll(list("External Total", Formatter.formatFileSize(context, ext.getTotalBytes()),
                    "External Available", Formatter.formatFileSize(context, ext.getAvailableBytes())));
        }
        return l;
    }

    /**
     * Valid ids for the other camera methods run from 0 to this count minus one.
     */
    public static int getCameraCount(Context context) {
        return Camera.getNumberOfCameras();
    }

    /**
     * Reads the static camera info without opening the camera.
     */
    public static String getCameraFacing(Context context, int id) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(id, info);
        return facing(info);
    }

    /**
     * Opening the camera fails while it is in use. Any runtime exception from opening or reading
     * returns null. In every case the finally block releases a camera that was opened, including
     * after d is built.
     */
    public static DeviceProperties loadCameraDetails(Context context, int id) {
        Camera camera = null;
        try {
            camera = Camera.open(id);
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(id, info);
            Camera.Parameters p = camera.getParameters();
            DeviceProperties d = new DeviceProperties();
            d.setCameraId(String.valueOf(id));
            d.setFacing(facing(info));
            // The orientation gets a degree sign, e.g. 90 becomes "90°".
            d.setImageOrientation(info.orientation + "\u00b0");
            // The shutter row records whether the shutter sound can be disabled.
            d.setShutterSound(yesNo(info.canDisableShutterSound));
            d.setAntibanding(join(p.getSupportedAntibanding()));
            d.setColorEffect(join(p.getSupportedColorEffects()));
            d.setFlashMode(join(p.getSupportedFlashModes()));
            d.setFocusMode(join(p.getSupportedFocusModes()));
            d.setSceneMode(join(p.getSupportedSceneModes()));
            d.setWhiteBalance(join(p.getSupportedWhiteBalance()));
            d.setPictureFormat(formats(p.getSupportedPictureFormats()));
            d.setPreviewFormat(formats(p.getSupportedPreviewFormats()));
            d.setPictureSize(sizes(p.getSupportedPictureSizes()));
            d.setPreviewSize(sizes(p.getSupportedPreviewSizes()));
            d.setVideoSize(sizes(p.getSupportedVideoSizes()));
            d.setJpegThumbnail(sizes(p.getSupportedJpegThumbnailSizes()));
            ArrayList<String> fps = new ArrayList<>();
            List<int[]> ranges = p.getSupportedPreviewFpsRange();
            if (ranges != null) {
                for (int[] r : ranges) {
                    // Fps ranges are scaled by 1000, so integer division gives frames per second:
                    // 15000 to 30000 shows "[15 - 30]", and 7500 truncates to 7. Null ranges leave
                    // the list empty, so the row reads "Not supported".
                    fps.add("[" + r[Camera.Parameters.PREVIEW_FPS_MIN_INDEX] / 1000 + " - "
                            + r[Camera.Parameters.PREVIEW_FPS_MAX_INDEX] / 1000 + "]");
                }
            }
            d.setPreviewFpsRange(join(fps));
            d.setPreviewFrameRate(join(p.getSupportedPreviewFrameRates()));
            d.setSmoothZoom(yesNo(p.isSmoothZoomSupported()));
            d.setVideoSnapshot(yesNo(p.isVideoSnapshotSupported()));
            d.setVideoStabilization(yesNo(p.isVideoStabilizationSupported()));
            d.setZoomSupported(yesNo(p.isZoomSupported()));
            // These two rows record whether the auto exposure and auto white balance locks are
            // supported.
            d.setAutoExposure(yesNo(p.isAutoExposureLockSupported()));
            d.setAutoWhiteBalance(yesNo(p.isAutoWhiteBalanceLockSupported()));
            // The qualities follow QUALITY's order, so for example a camera with only QUALITY_HIGH
            // gets "HIGH".
            d.setVideoQualityProfile(profiles(id, CamcorderProfile.QUALITY_LOW, CamcorderProfile.QUALITY_HIGH,
                    CamcorderProfile.QUALITY_QCIF, CamcorderProfile.QUALITY_CIF, CamcorderProfile.QUALITY_480P,
                    CamcorderProfile.QUALITY_720P, CamcorderProfile.QUALITY_1080P, CamcorderProfile.QUALITY_2160P));
            d.setTimelapseQualityProfile(profiles(id, CamcorderProfile.QUALITY_TIME_LAPSE_LOW,
                    CamcorderProfile.QUALITY_TIME_LAPSE_HIGH, CamcorderProfile.QUALITY_TIME_LAPSE_QCIF,
                    CamcorderProfile.QUALITY_TIME_LAPSE_CIF, CamcorderProfile.QUALITY_TIME_LAPSE_480P,
                    CamcorderProfile.QUALITY_TIME_LAPSE_720P, CamcorderProfile.QUALITY_TIME_LAPSE_1080P,
                    CamcorderProfile.QUALITY_TIME_LAPSE_2160P));
            // High speed has no QCIF or CIF profile: -1 skips those names.
            d.setHighspeedQualityProfile(profiles(id, CamcorderProfile.QUALITY_HIGH_SPEED_LOW,
                    CamcorderProfile.QUALITY_HIGH_SPEED_HIGH, -1, -1, CamcorderProfile.QUALITY_HIGH_SPEED_480P,
                    CamcorderProfile.QUALITY_HIGH_SPEED_720P, CamcorderProfile.QUALITY_HIGH_SPEED_1080P,
                    CamcorderProfile.QUALITY_HIGH_SPEED_2160P));
            return d;
        } catch (RuntimeException e) {
            // Null tells the caller that the camera could not be opened or read.
            return null;
        } finally {
            if (camera != null) camera.release();
        }
    }

    /**
     * The flags go straight to PackageManager and decide how much of each PackageInfo is filled.
     */
    public static List<PackageInfo> loadInstalledApps(Context context, int flags) {
        return context.getPackageManager().getInstalledPackages(flags);
    }

    /**
     * Takes arguments two at a time, label then value; an odd count throws
     * ArrayIndexOutOfBoundsException at the last label. Null values become empty text inside
     * StringPair.
     */
    private static ArrayList<StringPair> list(String... labelsAndValues) {
        ArrayList<StringPair> l = new ArrayList<>();
        for (int i = 0; i < labelsAndValues.length; i += 2) {
            l.add(new StringPair(labelsAndValues[i], labelsAndValues[i + 1]));
        }
        return l;
    }

    /**
     * Out-of-range indices, negatives included, give empty text instead of throwing: a status of 7
     * against the six STATUS names reads "".
     */
    private static String pick(String[] names, int i) {
        return i >= 0 && i < names.length ? names[i] : "";
    }

    private static String yesNo(boolean b) {
        return b ? "Yes" : "No";
    }

    /**
     * Any value other than front, back included, reads "Back".
     */
    private static String facing(Camera.CameraInfo info) {
        return info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT ? "Front" : "Back";
    }

    /**
     * The first line holds kHz and is divided by 1000 with truncation, e.g. 1804800 gives "1804
     * MHz". A missing file, an empty file or non-numeric text gives empty text.
     */
    private static String frequency(String file) {
        try (BufferedReader r = new BufferedReader(new FileReader("/sys/devices/system/cpu/cpu0/cpufreq/" + file))) {
            return Long.parseLong(r.readLine().trim()) / 1000 + " MHz";
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Null and empty lists both read "Not supported", so callers need no null check. Other lists
     * are joined with ", " using each item's toString.
     */
    private static String join(List<?> values) {
        return values == null || values.isEmpty() ? "Not supported" : TextUtils.join(", ", values);
    }

    /**
     * Each size becomes "width x height", e.g. "1920 x 1080".
     */
    private static String sizes(List<Camera.Size> sizes) {
        ArrayList<String> l = new ArrayList<>();
        if (sizes != null) for (Camera.Size s : sizes) l.add(s.width + " x " + s.height);
        return join(l);
    }

    private static String formats(List<Integer> formats) {
        ArrayList<String> l = new ArrayList<>();
        if (formats != null) for (int f : formats) l.add(format(f));
        return join(l);
    }

    /**
     * Named ImageFormat constants get their names; any other code shows as its number.
     */
    private static String format(int f) {
        switch (f) {
            case ImageFormat.JPEG: return "JPEG";
            case ImageFormat.NV21: return "NV21";
            case ImageFormat.YV12: return "YV12";
            case ImageFormat.YUY2: return "YUY2";
            case ImageFormat.NV16: return "NV16";
            case ImageFormat.RGB_565: return "RGB_565";
            default: return String.valueOf(f);
        }
    }

    /**
     * Adds the QUALITY name at the same position for each quality this camera id has a profile
     * for. Negative entries are skipped without calling hasProfile, and none found gives "Not
     * supported".
     */
    private static String profiles(int id, int... qualities) {
        ArrayList<String> l = new ArrayList<>();
        for (int i = 0; i < qualities.length; i++) {
            if (qualities[i] >= 0 && CamcorderProfile.hasProfile(id, qualities[i])) l.add(QUALITY[i]);
        }
        return join(l);
    }
}
