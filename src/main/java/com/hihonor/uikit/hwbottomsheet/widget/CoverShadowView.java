/*
 * Draws a ShadowHelper's shadow drawable sized to an anchor view and centred horizontally in this
 * view. Measuring adds shadowInset, the elevation truncated to an int, above and below the
 * requested height. When the size changes, onSizeChanged recomputes the horizontal offset and the
 * drawable size, and onDraw then translates by offsetX before drawing. anchorView must be set
 * before a size change, or the offset and drawable size are left as they were.
 */
package com.hihonor.uikit.hwbottomsheet.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import unnamed.ShadowDrawable;
import unnamed.ShadowHelper;

/**
 * 阴影绘制类
 */
public class CoverShadowView extends View {
    public final ShadowHelper shadowHelper;

    public final int shadowInset;

    public View anchorView;

    public float offsetX;

    public CoverShadowView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        shadowHelper = new ShadowHelper(this, attrs, 0, false);
        // Computed after shadowHelper exists, because it reads the elevation from that helper's
        // drawable.
        shadowInset = (int) getShadowElevation();
    }

    public void setUsedInLauncher(boolean isUsedInLauncher) {}

    public float getShadowElevation() {
        return shadowHelper.shadowDrawable.elevation;
    }

    public String getHonorWidgetName() {
        return CoverShadowView.class.getName();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Save and restore keep the translation from leaking into later drawing on the same
        // canvas.
        canvas.save();
        canvas.translate(offsetX, 0);
        shadowHelper.shadowDrawable.draw(canvas);
        canvas.restore();
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top - shadowInset,
                right, bottom - shadowInset);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Width is the spec size whatever its mode. For example, a 200px height with an elevation
        // of 12.5 gives an inset of 12 and a measured height of 224px.
        setMeasuredDimension(width, shadowInset * 2 + height);
    }

    @Override
    public final void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        if (width != oldWidth || height != oldHeight) {
            if (anchorView != null) {
                ShadowDrawable shadowDrawable = shadowHelper.shadowDrawable;
                // Elevation and spread are added before the cast, so their fractions are summed
                // before truncation.
                int shadowOffset = (int) (shadowDrawable.elevation + shadowDrawable.spread);
                // Example: with a width of 1080, an anchor width of 1000 and a shadowOffset of 16,
                // offsetX is 40 - 16 = 24 and the drawable is 1032 wide.
                offsetX = (width - anchorView.getMeasuredWidth()) >>> 1;
                offsetX -= shadowOffset;
                shadowHelper.updateSize(anchorView.getMeasuredWidth() + shadowOffset * 2, height);
            }
        }
    }
}
