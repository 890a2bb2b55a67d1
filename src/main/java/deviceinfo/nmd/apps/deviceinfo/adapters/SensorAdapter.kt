/*
 * Shows each Sensor as one sensor_view row holding its name, vendor, power draw, resolution and
 * maximum range. The unit comes from substring checks on the sensor's name, tried in a fixed
 * order, and the same unit is appended to both the resolution and the range.
 */
package deviceinfo.nmd.apps.deviceinfo.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.hardware.Sensor
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

import deviceinfo.nmd.apps.deviceinfo.R
import deviceinfo.nmd.apps.deviceinfo.Util.RegularTextView

class SensorAdapter( context: Context,
                             private val sensors:List<Sensor>

) : BaseAdapter() {
    override fun getCount(): Int {
        return sensors.size
    }

    override fun getItem(i: Int): Any {
        return sensors[i]
    }

    override fun getItemId(i: Int): Long {
        return i.toLong()
    }

    @SuppressLint("ViewHolder", "InflateParams")
    override fun getView(position: Int, view: View?, parent: ViewGroup?): View? {
        val inflater = parent?.context
            ?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // A new row is inflated on each call instead of reusing the passed-in view.
        val view = inflater.inflate(R.layout.sensor_view, null)

        val title = view.findViewById<TextView>(R.id.tv_name)

        val manufacturer = view.findViewById<RegularTextView>(R.id.tv_manufacturer)

        val maxRange = view.findViewById<RegularTextView>(R.id.tv_max_range)
        val power = view.findViewById<RegularTextView>(R.id.tv_power)
        val resolution = view.findViewById<RegularTextView>(R.id.tv_resolution)

        title.text = sensors[position].name
        manufacturer.text = sensors[position].vendor
        // Sensor.getPower reports milliamperes, so 0.5 shows as "0.5 mA".
        power.text = sensors[position].power.toString() + " mA"
        val name = sensors[position].name
        // Checks run top to bottom and the first match wins, so a name containing both "Gravity"
        // and "Rotation" gets m/s². Matching is case-sensitive, and names that match nothing get
        // no unit.
        val unit = when {
            name.contains("Accelerometer") || name.contains("Gravity") || name.contains("Acceleration") -> " m/s\u00b2"
            name.contains("Gyroscope") -> " rad/s"
            name.contains("Light") -> " lux"
            name.contains("Rotation") -> " radians"
            name.contains("Proximity") -> " cm"
            else -> ""
        }
        resolution.text = sensors[position].resolution.toString() + unit
        maxRange.text = sensors[position].maximumRange.toString() + unit

        return view


    }
}
