// Small working replacement for the battery meter library view: draws a battery filled to the
// charge level (0-100) and a plus mark while charging.
package eo.view.batterymeter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class BatteryMeterView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int chargeLevel;
    private boolean charging;

    /**
     * The library reads charge level, charging state and colors from XML attributes; this stub
     * passes attrs on unread, and the colors it draws with are fixed.
     */
    public BatteryMeterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getChargeLevel() {
        return chargeLevel;
    }

    public void setChargeLevel(int chargeLevel) {
        this.chargeLevel = chargeLevel;
        invalidate();
    }

    public boolean isCharging() {
        return charging;
    }

    public void setCharging(boolean charging) {
        this.charging = charging;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight(), s = Math.max(2, Math.min(w, h) / 12);
        paint.setColor(Color.GRAY);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRect(w * 0.3f, 0, w * 0.7f, h * 0.1f, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(s);
        canvas.drawRect(s / 2, h * 0.1f + s / 2, w - s / 2, h - s / 2, paint);
        float top = h * 0.1f + s * 1.5f, bottom = h - s * 1.5f;
        int level = Math.max(0, Math.min(100, chargeLevel));
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xFF43A047);
        canvas.drawRect(s * 1.5f, bottom - (bottom - top) * level / 100, w - s * 1.5f, bottom, paint);
        if (charging) {
            float x = w / 2, y = (top + bottom) / 2, r = Math.min(w, h) / 5;
            paint.setColor(0xFFFF6F00);
            canvas.drawLine(x - r, y, x + r, y, paint);
            canvas.drawLine(x, y - r, x, y + r, paint);
        }
    }
}
