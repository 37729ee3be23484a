/*
 * A top bar container that fills in a card-colored background when none is given, finds its
 * TopBlurPattern child, and clips its bottom corners to a shared radius while drawing. A radius
 * set through setTopCornerRadius takes effect at the next draw, and 0 leaves drawing unclipped.
 */
package com.hihonor.uikit.hnblurbasepattern.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;

import com.hihonor.magazine.R;

import unnamed.BlurClipHelper;
import unnamed.BlurLog;
import unnamed.TopBlurPattern;

public class HnBlurTopContainer extends FrameLayout {
    /** Width of the blur band beyond the bar, set by the pattern on layout. */
    public int blurOffset;

    public int flags = 0;
    public final Path path;
    public final RectF rect;
    public float cornerRadius;

    /**
     * 原始背景。
     */
    public Drawable originalBackground;

    public final ColorDrawable transparentDrawable = new ColorDrawable(Color.TRANSPARENT);

    public HnBlurTopContainer(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, R.attr.hnBlurBasePatternStyle);
        path = new Path();
        rect = new RectF();
        originalBackground = getBackground();
        // No setBackground override exists in this class, so the fallback card color is applied
        // directly and kept as the original background.
        if (originalBackground == null) {
            Drawable background = new ColorDrawable(getResources().getColor(R.color.magic_color_bg_cardview));
            setBackground(background);
            originalBackground = background;
        }
        setClickable(true);
    }

    public String getHonorWidgetName() {
        return HnBlurTopContainer.class.getName();
    }

    public TopBlurPattern getTopPattern() {
        TopBlurPattern topBlurPattern;
        // Returns the first direct child that is a TopBlurPattern. With none, it logs an error and
        // returns null, so callers must handle null.
        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            if (v instanceof TopBlurPattern) {
                topBlurPattern = (TopBlurPattern) v;
                return topBlurPattern;
            }
        }
        BlurLog.error("HnBlurTopContainer", "getTopPattern is null!", null);
        return null;
    }

    /**
     * 重写dispatchDraw(Canvas) 方法，裁剪底部的圆角，圆角使用统一的值。
     *
     * @param canvas canvas 对象
     */
    @Override
    @SuppressLint("NewApi")
    public final void dispatchDraw(Canvas canvas) {
        canvas.save();
        Path path1 = path;
        path1.reset();
        // radii lists x/y pairs for top-left, top-right, bottom-right and bottom-left; only the
        // two bottom corners take the radius here.
        if (Float.compare(cornerRadius, 0) != 0) {
            float[] radii = new float[8];
            radii[0] = 0;
            radii[1] = 0;
            radii[2] = 0;
            radii[3] = 0;
            radii[4] = cornerRadius;
            radii[5] = cornerRadius;
            radii[6] = cornerRadius;
            radii[7] = cornerRadius;
            int width = getMeasuredWidth();
            int height = getMeasuredHeight();
            RectF rect1 = rect;
            rect1.set(0, 0, width, height);
            path1 = BlurClipHelper.buildClipPath(getContext(),
                path1,
                BlurClipHelper.getPathMode(this),
                rect1,
                radii);

            canvas.clipPath(path1);
            // The outline reuses the path field, so clip-to-outline also trims the background to
            // the rounded bottom; these settings persist after the radius goes back to 0.
            setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public final void getOutline(View view, Outline outline) {
                    outline.setPath(path);
                }
            });
            setClipToOutline(true);
        }

        // Children draw inside the clip, and restore then pops the clip saved at the start.
        super.dispatchDraw(canvas);
        canvas.restore();
    }

    /**
     * 设置圆角。
     *
     * @param cornerRadius 圆角值
     */
    public void setTopCornerRadius(float cornerRadius) {
        this.cornerRadius = cornerRadius;
    }

}
