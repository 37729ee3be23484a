/* Stand-in for an internal of the Honor UI kit's shadow pattern (outside SDK, not served): the shadow
   that a view draws under itself (the bottom sheet's CoverShadowView). This device draws no elevation
   shadow, so the shadow is a plain translucent band of the size it is given. */
package unnamed;

import android.util.AttributeSet;
import android.view.View;

public final class ShadowHelper {
    public final ShadowDrawable shadowDrawable = new ShadowDrawable();

    public ShadowHelper(View view, AttributeSet attrs, int defStyleAttr, boolean usedInLauncher) {
    }

    /** The shadow's corner radius. */
    public void setRadius(int radius) {
        shadowDrawable.radius = radius;
        shadowDrawable.invalidateSelf();
    }

    public void updateSize(int width, int height) {
        shadowDrawable.setBounds(0, 0, width, height);
    }
}
