/* Stand-in for an internal of the Honor UI kit (outside SDK, not served): the column layout helper
 * that gives the bottom sheet its width for a layout type. This device has no column system: the
 * width is the display's, and the highest sheet fits the display. */
package unnamed;

import android.content.Context;

public final class SheetLayoutHelper {
    public int layoutType;
    public final LayoutResult layoutResult = new LayoutResult();

    public SheetLayoutHelper(Context context, int layoutType) {
        this.layoutType = layoutType;
        if (context != null) {
            refresh(context, false);
        }
    }

    public void setLayoutType(int layoutType) {
        this.layoutType = layoutType;
    }

    public void refresh(Context context, boolean force) {
        layoutResult.width = context.getResources().getDisplayMetrics().widthPixels;
    }

    /** The given maximum height, no higher than the display. */
    public int computeMaxHeight(Context context, int maxHeight, int viewHeight, float density) {
        int displayHeight = context.getResources().getDisplayMetrics().heightPixels;
        return Math.min(maxHeight, displayHeight);
    }

    /** The sheet's width for the layout type. */
    public static final class LayoutResult {
        public int width;
    }
}
