/*
 * Text view that sets its typeface from the milan-500.ttf asset once, during construction, reading
 * the font file anew for each instance.
 */
package deviceinfo.nmd.apps.deviceinfo.Util

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

class HeadTextView(context: Context, attrs: AttributeSet) : AppCompatTextView(context, attrs) {

    init {
        applyTypeface()
    }

    private fun applyTypeface() {
        typeface = Typeface.createFromAsset(context.assets, "milan-500.ttf")
    }
}
