/*
 * Computes a corner size as a fixed fraction of a rectangle's shorter side, with equality and
 * hashing based on that fraction alone.
 */
package unnamed;

import android.graphics.RectF;

import java.util.Arrays;

public final class PercentCornerSize implements CornerSizeProvider {
    public final float percent;

    public PercentCornerSize(float percent) {
        this.percent = percent;
    }

    @Override
    public final float computeCornerSize(RectF rect) {
        // E.g. a 200 by 100 rect with percent 0.5 gives min(200, 100) * 0.5 = 50.
        return Math.min(rect.width(), rect.height()) * this.percent;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PercentCornerSize)) {
            return false;
        }
        return this.percent == ((PercentCornerSize) other).percent;
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{this.percent});
    }
}
