package deviceinfo.nmd.apps.deviceinfo.util;

public class SchemaVersion {
    /** The number of hardware cards. */
    public static int getHardwareCardCount() {
        return 7;
    }
}
