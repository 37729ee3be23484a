/*
 * Clips its children to a rectangle whose top corners are rounded by the drag-view radius and
 * whose bottom corners are square. It picks up a BottomSheet parent when attached. The path comes
 * from BlurClipHelper when there is no sheet, or when the sheet uses round corners and is not in a
 * released drag; otherwise a plain rounded rectangle is used.
 */
package com.hihonor.uikit.hwbottomsheet.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.hihonor.magazine.R;

import unnamed.BlurClipHelper;

/**
 * BottomSheet裁剪类，裁剪自身
 */
public class DragOuterLayoutView extends FrameLayout {
    public BottomSheet bottomSheet;

    public final Path clipPath = new Path();

    public final RectF contentRect = new RectF();

    public final int dragViewRadius = getResources()
            .getDimensionPixelSize(R.dimen.hwbottomsheet_drag_view_radius);

    public DragOuterLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    @Override
    public final void dispatchDraw(Canvas canvas) {
        // The clip is pushed before the children draw and popped afterwards, so it applies only to
        // them.
        canvas.save();
        // The path is reused on every frame, so without a reset addRoundRect would keep piling up
        // shapes.
        clipPath.reset();
        // The values are x/y radius pairs for top-left, top-right, bottom-right and bottom-left,
        // so only the top two corners are rounded.
        float[] radii = {dragViewRadius, dragViewRadius, dragViewRadius, dragViewRadius, 0, 0, 0, 0};
        int right = getMeasuredWidth();
        int bottom = getMeasuredHeight();
        if (bottomSheet == null || (bottomSheet.mUseRoundCorner &&
                !(bottomSheet.mTouchReleased && bottomSheet.getSheetState() == BottomSheet.SheetState.DRAGGING))) {
            contentRect.set(0, 0, right, bottom);
            canvas.clipPath(BlurClipHelper.buildClipPath(getContext(), clipPath,
                    BlurClipHelper.getPathMode(this), contentRect, radii));
        } else {
            clipPath.addRoundRect(0, 0, right, bottom, radii, Path.Direction.CW);
            canvas.clipPath(clipPath);
        }
        super.dispatchDraw(canvas);
        canvas.restore();
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // bottomSheet is assigned only when the parent is a BottomSheet; otherwise it keeps its
        // earlier value.
        if (getParent() instanceof BottomSheet) {
            bottomSheet = (BottomSheet) getParent();
        }
    }

    public String getHonorWidgetName() {
        return DragOuterLayoutView.class.getName();
    }
}
