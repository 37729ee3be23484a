/*
 * getItemOffsets reserves a strip of size pixels after each item that hasDivider accepts, and
 * onDraw paints that strip, either with the optional drawable or with a rectangle in the paint's
 * color. Both methods ask hasDivider the same question, so the reserved space and the drawing stay
 * in step; the strip sits below an item in a vertical list and to its right otherwise.
 */
package com.hihonor.android.support.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A thin divider between the items of a list, vertical or horizontal; after the last item too when
 * drawLast is set.
 */
public class CustomDecoration extends RecyclerView.ItemDecoration {
    private final Paint paint = new Paint();
    private final int orientation;
    private final boolean drawLast;
    private final int size;
    private Drawable drawable;

    public CustomDecoration(Context context, int orientation, boolean drawLast) {
        this.orientation = orientation;
        this.drawLast = drawLast;
        // Half the display density, rounded, with a floor of 1 px: density 3.0 gives round(1.5) =
        // 2 px, density 1.0 gives round(0.5) = 1 px, and density 0.75 gives 0, which is raised to
        // 1.
        this.size = Math.max(1, Math.round(context.getResources().getDisplayMetrics().density / 2));
        paint.setColor(0x1A000000);
    }

    /** Draws the divider with this drawable instead of a plain line. */
    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    private boolean hasDivider(View view, RecyclerView parent) {
        // A view that is being removed or is not yet bound has NO_POSITION and gets no divider.
        // Without drawLast the last adapter position is skipped: with 5 items, positions 0 to 3
        // get one. With no adapter the count is 0, so only drawLast gives a view a divider.
        int position = parent.getChildAdapterPosition(view);
        int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        return position != RecyclerView.NO_POSITION && (drawLast || position < count - 1);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (!hasDivider(view, parent)) {
            outRect.set(0, 0, 0, 0);
        } else if (orientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, size);
        } else {
            // Any orientation other than VERTICAL is treated as horizontal, so the strip goes on
            // the item's right.
            outRect.set(0, 0, size, 0);
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        // Only attached children are visited, but positions come from the adapter, so hasDivider
        // still knows which child is last in the whole list.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!hasDivider(child, parent)) {
                continue;
            }
            if (drawable != null) {
                drawable.setBounds(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + size);
                drawable.draw(canvas);
            } else if (orientation == LinearLayoutManager.VERTICAL) {
                canvas.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + size, paint);
            } else {
                canvas.drawRect(child.getRight(), child.getTop(), child.getRight() + size, child.getBottom(), paint);
            }
        }
    }
}
