/*
 * Reads the private "device_pref" preferences file and returns the stored current_device name.
 */
package deviceinfo.nmd.apps.deviceinfo.Util;

import android.content.Context;
import android.content.SharedPreferences;

public class DevicePrefs {

    public static SharedPreferences getPrefs(Context context){
        return context.getSharedPreferences("device_pref",0);
    }

    public  static String getCurrentDevice(Context context){
        SharedPreferences pref=getPrefs(context);
        // Returns "device_info.json" when nothing has been stored under current_device.
        return  pref.getString("current_device", "device_info.json");
    }
}
