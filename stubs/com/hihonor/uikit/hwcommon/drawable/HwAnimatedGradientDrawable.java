/* Stand-in for the Honor UI kit's HwAnimatedGradientDrawable (outside SDK, not served): the plain
 * GradientDrawable that it extends, with the click-effect settings its callers write. */
package com.hihonor.uikit.hwcommon.drawable;

import android.animation.TimeInterpolator;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;

public class HwAnimatedGradientDrawable extends GradientDrawable {
    public Context a;
    /** Press animation curve. */
    public TimeInterpolator b;
    /** Pressed alpha, largest and smallest rectangle scale. */
    public float f;
    public float g;
    public float h;
    /** Force the scale animation; animate on every state change. */
    public boolean k;
    public boolean l;
    /** Corner radius kept for the pressed rectangle. */
    private float pressedRadius;

    public HwAnimatedGradientDrawable(int color) {
        setColor(color);
    }

    public void a(float radius) {
        this.pressedRadius = radius;
        setCornerRadius(radius);
    }
}
