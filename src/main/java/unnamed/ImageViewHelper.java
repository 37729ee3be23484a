/*
 * Adds tint support to an ImageView. loadFromAttributes reads XML attributes once and saves them
 * on the view. It loads a drawable from a resource only when the view has none, then applies the
 * tint list and tint mode when present. applySupportImageTint later re-tints the current drawable
 * with supportTint against the view's drawable state.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import java.util.WeakHashMap;

public final class ImageViewHelper {
    public TintInfo supportTint;
    public int level = 0;
    public final ImageView imageView;

    public ImageViewHelper(ImageView imageView2) {
        this.imageView = imageView2;
    }

    public final void applySupportImageTint() {
        Drawable drawable = this.imageView.getDrawable();
        if (drawable != null) {
            DrawableUtils.fixDrawable(drawable);
        }
        // Nothing is tinted until supportTint is set, and a view with no drawable is left alone.
        if (drawable != null && this.supportTint != null) {
            DrawableTinter.tintDrawable(drawable, this.supportTint, this.imageView.getDrawableState());
        }
    }

    public final void loadFromAttributes(AttributeSet attributeSet, int i) {
        int[] iArr = Styleables.IMAGE_VIEW;
        TintTypedAttrs attrs = TintTypedAttrs.obtain(this.imageView.getContext(), attributeSet, iArr, i);
        ImageView imageView2 = this.imageView;
        WeakHashMap<View, PropertyAnimator> animatorMap = ViewCompatHelper.animatorMap;
        ViewCompatHelper.Impl.saveAttributeData(imageView2, imageView2.getContext(), iArr, attributeSet, attrs.array, i, 0);
        try {
            Drawable drawable = this.imageView.getDrawable();
            if (drawable == null) {
                // -1 marks an absent resource attribute, in which case no drawable is loaded.
                int resourceId = attrs.array.getResourceId(1, -1);
                if (resourceId != -1) {
                    drawable = CoroutineLauncher.getDrawable(this.imageView.getContext(), resourceId);
                    if (drawable != null) {
                        this.imageView.setImageDrawable(drawable);
                    }
                }
            }
            if (drawable != null) {
                DrawableUtils.fixDrawable(drawable);
            }
            if (attrs.array.hasValue(2)) {
                ImageTintCompat.setImageTintList(this.imageView, attrs.getColorStateList(2));
            }
            if (attrs.array.hasValue(3)) {
                // The mode integer defaults to -1 when absent and is parsed with a null fallback
                // mode.
                ImageTintCompat.setImageTintMode(this.imageView, DrawableUtils.parseTintMode(attrs.array.getInt(3, -1), null));
            }
        } catch (Throwable th) {
            attrs.recycle();
            throw th;
        }
        attrs.recycle();
    }
}
