package deviceinfo.nmd.apps.deviceinfo.util;

public class SchemaVersion {
    /** The number of hardware cards. */
    public static int getVersion() {
        return 7;
    }
}
