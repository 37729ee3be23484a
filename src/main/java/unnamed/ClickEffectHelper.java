/*
 * Builds an animated click-effect drawable. fromTheme reads six values from the context theme into
 * a ClickEffectAttrs and passes them to create. It uses the given theme attribute and falls back
 * to a fixed default style. create configures a new drawable from screen density, colour, alpha,
 * scale range, corner radius and the animation flag.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;

import com.hihonor.magazine.R;
import com.hihonor.uikit.hwcommon.drawable.HwAnimatedGradientDrawable;

public final class ClickEffectHelper {
    /**
     * i is the theme attribute for the default style; any value the resolved styles lack keeps
     * what ClickEffectAttrs already holds. With no theme, create receives those initial values
     * unchanged.
     */
    public static HwAnimatedGradientDrawable fromTheme(int i, Context context) {
        ClickEffectAttrs attrs = new ClickEffectAttrs();
        Resources.Theme theme = context.getTheme();
        if (theme != null) {
            TypedArray obtainStyledAttributes = theme.obtainStyledAttributes(null, ClickEffectStyleable.ATTRS, i, R.style.Widget_Magic_HwClickEffectStyle_Light);
            attrs.color = obtainStyledAttributes.getColor(2, attrs.color);
            attrs.alpha = obtainStyledAttributes.getFloat(1, attrs.alpha);
            attrs.minRectScale = obtainStyledAttributes.getFloat(6, attrs.minRectScale);
            attrs.maxRectScale = obtainStyledAttributes.getFloat(5, attrs.maxRectScale);
            attrs.cornerRadius = obtainStyledAttributes.getDimension(3, attrs.cornerRadius);
            attrs.forceScaleAnim = obtainStyledAttributes.getBoolean(4, attrs.forceScaleAnim);
            // Recycled only after all six reads, since the array must not be read once recycled.
            obtainStyledAttributes.recycle();
        }
        return create(context, attrs);
    }

    public static HwAnimatedGradientDrawable create(Context context, ClickEffectAttrs attrs) {
        if (context == null) {
            // A null context yields null, so callers of both methods must handle null.
            return null;
        }
        HwAnimatedGradientDrawable drawable = new HwAnimatedGradientDrawable(0);
        drawable.b = new CubicBezierInterpolator(0.2F, 0.0F, 0.4F, 1.0F);
        drawable.l = false;
        float density = context.getResources().getDisplayMetrics().density;
        drawable.a = context;
        // The argument is 4 dp in pixels: at density 3.0 this passes 12.0.
        drawable.a(4.0F * density);
        drawable.setColor(attrs.color);
        // Only values inside [0, 1] replace the drawable's defaults
        float alpha = attrs.alpha;
        if (!(alpha < 0.0F) && !(alpha > 1.0F)) {
            drawable.f = alpha;
        }
        float minRectScale = attrs.minRectScale;
        if (!(minRectScale < 0.0F) && !(minRectScale > 1.0F)) {
            drawable.h = minRectScale;
        }
        float maxRectScale = attrs.maxRectScale;
        if (!(maxRectScale < 0.0F) && !(maxRectScale > 1.0F)) {
            drawable.g = maxRectScale;
        }
        drawable.k = attrs.forceScaleAnim;
        // cornerRadius came from getDimension, so it is already in pixels.
        drawable.setCornerRadius(attrs.cornerRadius);
        return drawable;
    }
}
