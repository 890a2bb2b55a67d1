/*
 * Plain TextView whose init block loads GoogleSans-Bold.ttf from assets, overriding any typeface
 * set by the XML attributes.
 */
package deviceinfo.nmd.apps.deviceinfo.Util

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.widget.TextView

class MyTextView(context: Context, attrs: AttributeSet) : TextView(context, attrs) {
    init {
        applyTypeface()
    }

    private fun applyTypeface() {
        typeface = Typeface.createFromAsset(context.assets, "GoogleSans-Bold.ttf")
    }
}
