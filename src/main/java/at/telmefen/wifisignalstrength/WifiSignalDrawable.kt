/*
 * Draws a Wi-Fi signal wedge: a pie slice of 75 degrees in the background color, a copy in the
 * fill color scaled toward its tip by the fill level, and a rotated bar whose length follows a
 * 0-to-1 animator. Changing the fill level or a color, and each animator frame, calls
 * invalidateSelf so the host redraws. draw works in a local space with the wedge tip at the
 * origin. One RectF is reused for the wedge box, the circle and the bar, so each use sets it
 * first.
 */
package at.telmefen.wifisignalstrength

import android.animation.ValueAnimator
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.graphics.drawable.Drawable
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.min
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class WifiSignalDrawable : Drawable() {
    private val sweepAngle = 75.0f
    private var fillLevel = 0.7f
    private var size = 1.0f

    private val arcBounds = RectF()
    private val boundsRect = RectF()
    private val matrix = Matrix()
    private val paint = Paint()
    private val animator = ValueAnimator.ofFloat(0.0f, 1.0f)
    fun setFillLevel(value: Float) {
        // Clamps into 0..1, so 1.5 becomes 1 and -0.2 becomes 0; an unchanged value skips the
        // redraw.
        val newValue = max(0.0f, min(value, 1.0f))
        if (fillLevel != newValue) {
            fillLevel = newValue
            invalidateSelf()
        }
    }

    var backgroundColor by object : ObservableProperty<Int>(Color.argb(50, 0, 0, 0)) {
        override fun afterChange(property: KProperty<*>, oldValue: Int, newValue: Int) {
            invalidateSelf()
        }
    }
    var fillColor by object : ObservableProperty<Int>(Color.BLACK) {
        override fun afterChange(property: KProperty<*>, oldValue: Int, newValue: Int) {
            invalidateSelf()
        }
    }

    fun animateFill(show: Boolean) {
        // Ending first snaps any running animation to its end before the values are reset, so
        // show=true runs the bar from 0 up to 1 and show=false from 1 down to 0.
        animator.end()
        if (show)
            animator.setFloatValues(0.0f, 1.0f)
        else
            animator.setFloatValues(1.0f, 0.0f)
        animator.start()
        invalidateSelf()
    }

    init {
        paint.isAntiAlias = true
        animator.addUpdateListener { invalidateSelf() }
    }

    override fun draw(canvas: Canvas) {
        size = min(bounds.width(), bounds.height()).toFloat()
        boundsRect.set(bounds)
        paint.xfermode = null

        // Half the width of the wedge's bounding box, size times sin(37.5°), about 0.61 × size;
        // the box from -chord to chord across and from -size to 0 up is then fitted and centered
        // into the bounds.
        val chordLength = size * cos(Math.toRadians(90.0 - sweepAngle / 2)).toFloat()
        arcBounds.set(-chordLength, -size, chordLength, 0.0f)
        matrix.setRectToRect(arcBounds, boundsRect, Matrix.ScaleToFit.CENTER)
        canvas.concat(matrix)

        // Draw the background arc
        paint.color = backgroundColor
        arcBounds.set(-size, -size, size, size)
        // A start of -52.5° and a sweep of -75° give a slice from -52.5° to -127.5°, centered on
        // straight up from the tip.
        canvas.drawArc(arcBounds, -90.0f + (sweepAngle / 2.0f), -sweepAngle, true, paint)

        // Draw the foreground arc that represents the amount of signal strength
        canvas.save()
        // Scaling about the origin shrinks the wedge toward its tip, so a fill level of 0.5 fills
        // the inner half of the radius.
        canvas.scale(fillLevel, fillLevel)
        paint.color = fillColor
        canvas.drawArc(arcBounds, -90.0f + (sweepAngle / 2.0f), -sweepAngle, true, paint)
        canvas.restore()

        canvas.rotate(90-(sweepAngle / 2.0f))
        canvas.translate(-size, -size / 4)

        // Draw the animated bar in the background color, replacing what lies beneath
        paint.color = backgroundColor
        paint.isAntiAlias = false
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC)
        val padding = size / 10.0f
        computeBarRect(padding)
        canvas.drawRect(arcBounds, paint)
        paint.isAntiAlias = true

        // Clear a shifted, slightly taller bar to transparent
        canvas.translate(0.0f, -padding)
        paint.color = Color.TRANSPARENT
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_OUT)

        computeBarRect(padding * 1.1f)
        canvas.drawRect(arcBounds, paint)
    }

    /**
     * The bar starts at x = -size/10 and grows by 1.2 × size × the animated value, so with size
     * 100 and value 0.5 it spans -10 to 50; its y edges sit at ±padding/2.
     */
    private fun computeBarRect(padding: Float) {
        arcBounds.set(
            -size / 10.0f,
            padding / 2,
            -size / 10.0f + size * 1.2f * (animator.animatedValue as Float),
            -padding / 2
        )
    }

    override fun setAlpha(alpha: Int) {
        // Not supported
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    override fun getOpacity() = PixelFormat.TRANSLUCENT

    override fun jumpToCurrentState() {
        super.jumpToCurrentState()
        // Ending the animator sets the bar to its final length at once.
        animator.end()
    }
}
