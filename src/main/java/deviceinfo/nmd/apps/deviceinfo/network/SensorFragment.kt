/*
 * Fragment that lists every sensor the device reports in a single-column grid. onCreateView
 * inflates the layout, configures the grid, asks SensorManager for the full sensor list and hands
 * it to SensorAdapter. newInstance builds the fragment with an empty argument bundle.
 */
package deviceinfo.nmd.apps.deviceinfo.network

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.GridView

import androidx.fragment.app.Fragment

import deviceinfo.nmd.apps.deviceinfo.R
import deviceinfo.nmd.apps.deviceinfo.Util.MyGridView
import deviceinfo.nmd.apps.deviceinfo.adapters.SensorAdapter

/**
 * A simple [Fragment] subclass.
 * Use the [SensorFragment.newInstance] factory method to
 * create an instance of this fragment.
 *
 */
class SensorFragment : Fragment() {
    /**
     * Holds the grid from the latest onCreateView and stays null until the first call.
     */
    private var gridView: MyGridView? = null


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        var view =   inflater.inflate(R.layout.fragment_sensor, container, false)

        gridView = view.findViewById<View>(R.id.grid_view) as MyGridView
        gridView!!.numColumns = 1
        gridView!!.horizontalSpacing = 15
        gridView!!.verticalSpacing = 15
        // With one column, STRETCH_COLUMN_WIDTH lets each row fill the grid's width. The spacings
        // are given in pixels.
        gridView!!.stretchMode = GridView.STRETCH_COLUMN_WIDTH

        val sensorManager = context?.getSystemService(Context.SENSOR_SERVICE) as SensorManager

        // TYPE_ALL requests sensors of every type instead of a single kind.
        val deviceSensors = sensorManager.getSensorList(Sensor.TYPE_ALL)



        val sensorAdapter =
            SensorAdapter( requireContext(), deviceSensors )
        gridView!!.adapter = sensorAdapter


        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        fun newInstance(): SensorFragment {
            val fragment =  SensorFragment()
            fragment.arguments = Bundle()
            return fragment

        }


    }


}
