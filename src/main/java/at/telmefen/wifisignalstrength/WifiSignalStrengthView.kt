/*
 * Shows a WifiSignalDrawable sized to the whole view and, while polling, refreshes its fill from
 * the Wi-Fi signal once a second. Layout attributes set the colors, the initial fill, the starting
 * bar state and whether polling starts. Without attributes, polling starts outside the layout
 * editor. Polling runs only while the window is visible, the view is shown and it is enabled, and
 * updateActiveState starts or stops it whenever one of these changes. Wi-Fi turning off animates
 * the drawable's bar in, and its return animates the bar out.
 */
package at.telmefen.wifisignalstrength

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.net.wifi.WifiManager
import android.util.AttributeSet
import android.view.View
import deviceinfo.nmd.apps.deviceinfo.R

class WifiSignalStrengthView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    private val levelCount = 5
    private var disconnected = false
    private var windowVisible = false
    private var enabled = false
    private var active = false
    /**
     * Registering the view as callback, together with verifyDrawable, lets the drawable's
     * invalidateSelf redraw this view.
     */
    private val signalDrawable = WifiSignalDrawable().apply {
        callback = this@WifiSignalStrengthView
    }

    init {
        // Render into a hardware layer outside of the layout editor.
        if (!isInEditMode) setLayerType(LAYER_TYPE_HARDWARE, null)

        val attributes = attrs?.let {
            context.obtainStyledAttributes(it, R.styleable.WifiSignalStrengthView)
        }
        if (attributes != null) {
            signalDrawable.fillColor =
                attributes.getColor(R.styleable.WifiSignalStrengthView_signalForegroundColor,
                    signalDrawable.fillColor)
            signalDrawable.backgroundColor =
                attributes.getColor(R.styleable.WifiSignalStrengthView_signalBackgroundColor,
                    signalDrawable.backgroundColor)
            // With both bases at 1, getFraction returns the fraction unscaled, defaulting to 0.8.
            signalDrawable.setFillLevel(
                attributes.getFraction(R.styleable.WifiSignalStrengthView_signalFillLevel,
                    1, 1, 0.8f))
            signalDrawable.animateFill(
                attributes.getBoolean(R.styleable.WifiSignalStrengthView_signalStartAnimated, false)
                        && !isInEditMode
            )
            if (attributes.getBoolean(R.styleable.WifiSignalStrengthView_signalAutoPoll, true)
                && !isInEditMode)
                enable()
            attributes.recycle()
        } else {
            if (!isInEditMode) enable()
        }

        // After animateFill in the attribute branch, this finishes the animation at once:
        // signalStartAnimated true leaves the bar at full length, false leaves it hidden.
        signalDrawable.jumpToCurrentState()
    }

    // Polls the signal level once a second while the view is active.
    private val updateTask = object : Runnable {
        override fun run() {
            // Stops rescheduling once the view is inactive.
            if (active) {
                updateSignalLevel()
                postDelayed(this, 1000)
            }
        }
    }

    private fun updateSignalLevel() {
        val currentSignalLevel = signalLevel
        signalDrawable.setFillLevel(
            (currentSignalLevel ?: 0).toFloat() / (levelCount - 1)
        )

        invalidate()

        // Only a switch between connected and disconnected animates, so the bar shows once when
        // Wi-Fi turns off and hides once when it returns.
        if (disconnected != (currentSignalLevel == null) && !isInEditMode) {
            disconnected = currentSignalLevel == null
            signalDrawable.animateFill(disconnected)
        }
    }

    private fun updateActiveState() {
        val nowActive = windowVisible && enabled && isShown
        // Only transitions act: becoming active polls at once and schedules the next run a second
        // later, becoming inactive drops the queued run.
        if (nowActive != active) {
            if (nowActive) {
                updateSignalLevel()
                postDelayed(updateTask, 1000)
            } else {
                removeCallbacks(updateTask)
            }
            active = nowActive
        }
    }

    private val signalLevel: Int?
        get() {
            if (isInEditMode)
                return 3

            val context = context.applicationContext
            val wifiManager = context.getSystemService(Context.WIFI_SERVICE) as WifiManager
            // Null means Wi-Fi is off; otherwise the RSSI maps to a level from 0 to 4.
            return if (!wifiManager.isWifiEnabled) null
                else {
                    val connectionInfo = wifiManager.connectionInfo
                    WifiManager.calculateSignalLevel(connectionInfo.rssi, levelCount)
                }
        }

    fun enable() {
        enabled = true

        updateActiveState()
    }

    fun disable() {
        enabled = false

        updateActiveState()
    }

    override fun draw(canvas: Canvas) {
        super.draw(canvas)
        signalDrawable.draw(canvas)
    }

    /**
     * 24 dp in pixels, for example 48 at density 2.
     */
    override fun getSuggestedMinimumHeight(): Int
            = (24 * resources.displayMetrics.density).toInt()

    override fun getSuggestedMinimumWidth(): Int
            = (24 * resources.displayMetrics.density).toInt()

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        // Detaching counts as an invisible window, which stops polling.
        windowVisible = false
        updateActiveState()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = when (MeasureSpec.getMode(widthMeasureSpec)) {
            // Takes the smaller of 24 dp and the limit, so a 30 px limit at density 2 gives 30.
            MeasureSpec.AT_MOST ->
                Math.min(suggestedMinimumWidth, MeasureSpec.getSize(widthMeasureSpec))

            MeasureSpec.EXACTLY ->
                MeasureSpec.getSize(widthMeasureSpec)

            MeasureSpec.UNSPECIFIED ->
                suggestedMinimumWidth

            else ->
                suggestedMinimumWidth
        }

        val height = when(MeasureSpec.getMode(heightMeasureSpec)) {
            MeasureSpec.AT_MOST ->
                Math.min(suggestedMinimumHeight, MeasureSpec.getSize(heightMeasureSpec))

            MeasureSpec.EXACTLY ->
                MeasureSpec.getSize(heightMeasureSpec)

            MeasureSpec.UNSPECIFIED ->
                suggestedMinimumHeight

            else ->
                suggestedMinimumHeight
        }

        setMeasuredDimension(width, height)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The drawable fits its wedge inside these bounds by the shorter side.
        signalDrawable.setBounds(0, 0, w, h)
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        updateActiveState()
    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        windowVisible = visibility == VISIBLE
        updateActiveState()
    }

    fun setLevel(level: Float) {
        // Polling stops first so the next poll cannot overwrite the given level, and the bar then
        // animates out.
        disable()
        signalDrawable.setFillLevel(level)
        signalDrawable.animateFill(false)
    }

    override fun verifyDrawable(who: Drawable) = super.verifyDrawable(who) || who == signalDrawable
}
