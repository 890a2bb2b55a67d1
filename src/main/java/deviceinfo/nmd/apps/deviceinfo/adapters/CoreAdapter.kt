/*
 * Backs a list or grid with one row per string, inflating core_view for each position and
 * labelling it with a one-based core number beside the string.
 */
package deviceinfo.nmd.apps.deviceinfo.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

import deviceinfo.nmd.apps.deviceinfo.R
import deviceinfo.nmd.apps.deviceinfo.Util.MyTextView

class CoreAdapter(  context: Context,
                            private val items: ArrayList<String>

) :
    BaseAdapter() {
    override fun getCount(): Int {
        return items.size
    }

    override fun getItem(i: Int): Any {
        return items[i]
    }

    override fun getItemId(i: Int): Long {
        return i.toLong()
    }

    @SuppressLint("ViewHolder", "InflateParams")
    override fun getView(position: Int, view: View?, parent: ViewGroup?): View? {
        val inflater = parent?.context
            ?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Each call inflates a new row without attaching it to parent, and the passed-in view is
        // not reused.
        val view = inflater.inflate(R.layout.core_view, null)
        val title = view.findViewById<TextView>(R.id.tv_name)
        val detail = view.findViewById<MyTextView>(R.id.tv_detail)

        // Positions start at zero, so position 2 shows as "Core 3 : ".
        title.text = "Core " + (position + 1) + " : "
        detail.text = items[position]


        return view

    }
}
