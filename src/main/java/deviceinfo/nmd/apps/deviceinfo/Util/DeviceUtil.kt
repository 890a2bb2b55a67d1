package deviceinfo.nmd.apps.deviceinfo.Util

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.content.Context

import java.lang.reflect.Method

@SuppressLint("ByteOrderMark")
object DeviceUtil {
    /**
     * The adapter is cached after the first lookup and reused on later calls.
     */
    private var bluetoothAdapter: BluetoothAdapter? = null
    fun getBluetoothName(): String? {
        if (bluetoothAdapter == null) {
            bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
        }
        var name: String? = bluetoothAdapter?.name
        // When the adapter has no name, its address is returned instead; a device without
        // Bluetooth has no adapter, and null is returned.
        if (name == null) {
            println("Name is null!")
            //Return MacAddres
            name = bluetoothAdapter?.address
        }
        return name
    }

    fun getThemeResId(context: Context): Int {
        var themeId = 0
        try {
            // The method is looked up by reflection; any failure is printed and 0 is returned.
            val method: Method = Context::class.java.getMethod("getThemeResId")
            method.setAccessible(true)
            themeId = method.invoke(context) as Int
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return themeId
    }

    /**
     * Rounds [value] to the specified decimals.
     *
     * @param value the value to round.
     * @param numDecimals the number of decimals to round the value to.
     * @return the rounded value.
     */
    fun roundToDecimals(value: Float, numDecimals: Int): Float {
        // Example: value 3.14159 with numDecimals 2 gives multiplier 100, aux 314.159 and result
        // 3.14. A numDecimals below 1 still yields 10.
        var multiplier = 10
        for (i in 1 until numDecimals) {
            multiplier *= 10
        }
        val aux = value * multiplier
        // Adding 1 before truncating rounds halves up: 2.567 becomes 256.7, then 257.7, then 2.57.
        val roundedAux = if (aux - aux.toInt() >= 0.5f) aux + 1f else aux
        return roundedAux.toInt() / multiplier.toFloat()
    }
}
