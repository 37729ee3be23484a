/*
 * setIndicatorCount asks for both a new measure and a redraw, because the width depends on the
 * count; setCurrentIndicator only redraws. onMeasure asks for one 14 dp cell per dot, and onDraw
 * centres the row of cells in whatever width the view was given, painting the dot at
 * currentIndicator in the highlight color.
 */
package com.hihonor.android.support.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots, one a page, the current page's dot darker.
 */
public class IndicatorView extends View {
    private static final float RADIUS_DP = 3f;
    private static final float GAP_DP = 8f;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private int indicatorCount;
    private int currentIndicator;

    public IndicatorView(Context context) {
        this(context, null);
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
    }

    public void setIndicatorCount(int count) {
        this.indicatorCount = count;
        requestLayout();
        invalidate();
    }

    public void setCurrentIndicator(int position) {
        this.currentIndicator = position;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Each dot takes 2 x 3 + 8 = 14 dp, so 5 dots at density 2 want 140 px wide and 28 px
        // tall; resolveSize then fits these to the parent's limits.
        int width = (int) (indicatorCount * (2 * RADIUS_DP + GAP_DP) * density);
        int height = (int) ((2 * RADIUS_DP + GAP_DP) * density);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = RADIUS_DP * density;
        float step = (2 * RADIUS_DP + GAP_DP) * density;
        // Centre of the first cell: with a width of 200 px, 5 dots and a 28 px step, (200 - 140) /
        // 2 + 14 = 44, then 72, 100 and so on.
        float start = (getWidth() - indicatorCount * step) / 2f + step / 2f;
        for (int i = 0; i < indicatorCount; i++) {
            // A currentIndicator outside 0 to count - 1 matches no index, so every dot gets the
            // other color.
            paint.setColor(i == currentIndicator ? 0xFF256FFF : 0x33000000);
            canvas.drawCircle(start + i * step, getHeight() / 2f, radius, paint);
        }
    }
}
