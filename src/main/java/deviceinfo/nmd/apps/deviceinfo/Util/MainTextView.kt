/*
 * Text view whose init block replaces its typeface with the milan-400.ttf asset, overriding any
 * typeface set by the XML attributes.
 */
package deviceinfo.nmd.apps.deviceinfo.Util

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

class MainTextView(context: Context, attrs: AttributeSet) : AppCompatTextView(context, attrs) {
    init {
        applyTypeface()
    }

    private fun applyTypeface() {
        typeface = Typeface.createFromAsset(context.assets, "milan-400.ttf")
    }
}
