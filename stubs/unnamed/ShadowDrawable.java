/* Stand-in for an internal of the Honor UI kit's shadow pattern (outside SDK, not served): the shadow
   drawable, a translucent band over its bounds; no elevation and no spread on this device. */
package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

public final class ShadowDrawable extends Drawable {
    public float elevation;
    public float spread;
    public float radius;
    private final Paint paint = new Paint();

    public ShadowDrawable() {
        paint.setColor(0x1A000000);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawRoundRect(new android.graphics.RectF(getBounds()), radius, radius, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
