package deviceinfo.nmd.apps.deviceinfo.Util

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.GridView

/**
 * Under wrap_content this grid reports the height of all its rows instead of a scrollable window.
 */
class MyGridView(context: Context, attrs: AttributeSet) : GridView(context, attrs) {
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {

        // With wrap_content, measure at full height so that every row is shown.
        var heightSpec = heightMeasureSpec
        if (layoutParams.height == LayoutParams.WRAP_CONTENT) {

            // The two leftmost bits in the height measure spec have
            // a special meaning, hence we can't use them to describe height.
            heightSpec = View.MeasureSpec.makeMeasureSpec(
                Int.MAX_VALUE shr 2,
                View.MeasureSpec.AT_MOST
            )
        }

        // Only the height spec is replaced; the width spec passes through unchanged.
        super.onMeasure(widthMeasureSpec, heightSpec)
    }
}
