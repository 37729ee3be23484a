/*
 * Draws a chevron-shaped drag indicator for a sheet with an anchor position, tilted by how far the
 * current offset lies from the anchor, and sets a matching accessibility description. setOffset
 * stores the offset and posts a redraw. onDraw turns offset and anchor into a rate, zero while the
 * sheet is ANCHORED, and from that into an arm tilt. It then fills a path of two mirrored arms and
 * adds round dots at their ends. Nothing is drawn while userIndicator is set or the anchor is
 * exactly 0 or 1.
 */
package com.hihonor.uikit.hwbottomsheet.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Region;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.hihonor.magazine.R;

/**
 * 指示器类，锚点设置时显示拖拽箭头
 */
public class IndicateView extends ImageView {
    public boolean userIndicator = false;

    public float offset;

    public float anchor = 0.5f;

    public final float dotSize;

    public final float arrowLength;

    public final float arrowShift;

    public final float arrowRadius;

    public final String foldDescription;

    public final String halfDescription;

    public final String fullDescription;

    public BottomSheet bottomSheet;

    /**
     * This fallback is used only when the context is null.
     */
    public float density = 3.0f;

    public final Paint paint = new Paint();

    public final Path path = new Path();

    public IndicateView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        paint.setColor(getResources().getColor(R.color.bottom_sheet_indicate_view_color));
        paint.setStyle(Paint.Style.FILL);
        if (context != null) {
            density = context.getResources().getDisplayMetrics().density;
        }
        // Sizes are given in dp and converted to pixels; at a density of 3, the dot is 12px, the
        // arm 42px and the shift 18px.
        dotSize = 4.0f * density;
        arrowLength = 14.0f * density;
        arrowShift = 6.0f * density;
        arrowRadius = dotSize;
        foldDescription = getResources().getString(R.string.hwbottomsheet_indicatearrow_fold);
        halfDescription = getResources().getString(R.string.hwbottomsheet_indicatearrow_half);
        fullDescription = getResources().getString(R.string.hwbottomsheet_indicatearrow_full);
    }

    /**
     * Empty descriptions are ignored, so the previous description stays.
     */
    private void setIndicateViewContentDescription(String description) {
        if (!TextUtils.isEmpty(description)) {
            setContentDescription(description);
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (userIndicator) {
            return;
        }
        // setAnchor never stores 0 or 1, but anchor is a public field, and both rate formulas
        // divide by anchor or by 1 - anchor.
        if (Float.compare(anchor, 1.0f) == 0 ||
                Float.compare(anchor, 0.0f) == 0) {
            return;
        }
        float centerX = getWidth() / 2.0f;
        float centerY = getHeight() / 2.0f;
        String description;
        float rate;
        if (bottomSheet != null && bottomSheet.getSheetState() == BottomSheet.SheetState.ANCHORED) {
            rate = 0.0f;
            description = halfDescription;
        } else if (Float.compare(anchor, offset) > 0) {
            rate = (anchor - offset) / anchor;
            description = foldDescription;
        } else {
            // With anchor 0.5, an offset of 0.75 gives (0.5 - 0.75) / 0.5 = -0.5 and the full
            // description.
            rate = (anchor - offset) / (1.0f - anchor);
            description = fullDescription;
        }
        float arrowYDiff = rate * arrowShift;
        // arrowAngle acts as the sine of the tilt and arrowSqrt as its cosine; the square root
        // stays real only while |rate| is at most 7/3. At rate 0.5 and density 3, this gives a
        // rise of 9, a sine of about 0.214 and a horizontal reach of about 41.
        float arrowAngle = arrowYDiff / arrowLength;
        float arrowSqrt = (float) Math.sqrt(1.0f - arrowAngle * arrowAngle);
        float arrowXDiff = arrowLength * arrowSqrt;
        float pointXDiff = dotSize * arrowAngle;
        float pointYDiff = dotSize * arrowSqrt;

        // The arm thickness, measured vertically, is the dot size divided by the cosine, split
        // evenly above and below the centre.
        float topLineY = centerY - dotSize / (arrowSqrt * 2.0f);
        float bottomLineY = centerY + dotSize / (arrowSqrt * 2.0f);
        // Left arm end; the right side reuses these points mirrored as getWidth() - x.
        float topPointXLeft = centerX - arrowXDiff + pointXDiff / 2.0f;
        float topPointYLeft = centerY + arrowYDiff + pointYDiff / 2.0f;
        float topPointXRight = topPointXLeft - pointXDiff;
        float topPointYRight = topPointYLeft - pointYDiff;

        float topPointCornerXLeft = centerX - Math.abs(arrowAngle) * arrowRadius;
        float topPointCornerYLeft = topLineY + arrowRadius * arrowSqrt;
        float topPointCornerXRight = centerX + Math.abs(arrowAngle) * arrowRadius;
        float topPointCornerYRight = bottomLineY - arrowRadius * arrowSqrt;

        canvas.save();
        // Shifts the shape by half the distance between the arm-end midpoint and the centre,
        // keeping the chevron visually centred as it tilts.
        canvas.translate(0, -((topPointYRight + topPointYLeft) / 2 - centerY) / 2);
        path.reset();
        // For a positive rate the arm ends sit below the centre and the apex runs along
        // bottomLineY; otherwise the apex runs along topLineY. In both cases the quad curve rounds
        // the inner corner.
        if (rate > 0) {
            path.moveTo(topPointCornerXLeft, topPointCornerYRight);
            path.lineTo(topPointXRight, topPointYRight);
            path.lineTo(topPointXLeft, topPointYLeft);
            path.lineTo(centerX, bottomLineY);
            path.lineTo(getWidth() - topPointXLeft, topPointYLeft);
            path.lineTo(getWidth() - topPointXRight, topPointYRight);
            path.lineTo(topPointCornerXRight, topPointCornerYRight);
            path.quadTo(centerX, bottomLineY - arrowRadius,
                    topPointCornerXLeft, topPointCornerYRight);
        } else {
            path.moveTo(topPointCornerXLeft, topPointCornerYLeft);
            path.lineTo(topPointXLeft, topPointYLeft);
            path.lineTo(topPointXRight, topPointYRight);
            path.lineTo(centerX, topLineY);
            path.lineTo(getWidth() - topPointXRight, topPointYRight);
            path.lineTo(getWidth() - topPointXLeft, topPointYLeft);
            path.lineTo(topPointCornerXRight, topPointCornerYLeft);
            path.quadTo(centerX, topLineY + arrowRadius, topPointCornerXLeft,
                    topPointCornerYLeft);
        }
        canvas.drawPath(path, paint);
        canvas.save();
        // Excluding the filled arms means only the part of each dot outside them is painted, which
        // rounds the arm ends without painting the arm twice.
        canvas.clipPath(path, Region.Op.DIFFERENCE);
        canvas.drawCircle((topPointXRight + topPointXLeft) / 2, (topPointYRight + topPointYLeft) / 2,
                dotSize / 2, paint);
        canvas.drawCircle(getWidth() - (topPointXRight + topPointXLeft) / 2,
                (topPointYRight + topPointYLeft) / 2, dotSize / 2, paint);
        canvas.restore();
        canvas.restore();
        // The description is refreshed on every draw, so it follows the latest offset and sheet
        // state.
        setIndicateViewContentDescription(description);
    }

    public String getHonorWidgetName() {
        return IndicateView.class.getName();
    }

    public float getAnchor() {
        return anchor;
    }

    /**
     * Anything outside the open range (0, 1), including NaN, which Float.compare orders above 1,
     * falls back to 0.5.
     */
    public void setAnchor(float anchor) {
        if (Float.compare(anchor, 1.0f) < 0 &&
                Float.compare(anchor, 0.0f) > 0) {
            this.anchor = anchor;
        } else {
            this.anchor = 0.5f;
        }
    }

    public void setBottomSheet(BottomSheet sheet) {
        this.bottomSheet = sheet;
    }

    public void setColor(int color) {
        if (paint != null) {
            paint.setColor(color);
        }
    }

    @Override
    public CharSequence getAccessibilityClassName() {
        // Reports itself to accessibility services as a plain View rather than an ImageView.
        return View.class.getName();
    }

    public void setOffset(float offset) {
        this.offset = offset;
        // postInvalidate lets the offset be updated from a thread other than the UI thread.
        postInvalidate();
    }

    public void setUserIndicator(boolean userIndicator) {
        // No redraw is requested here, so the change shows on the next draw.
        this.userIndicator = userIndicator;
    }
}
