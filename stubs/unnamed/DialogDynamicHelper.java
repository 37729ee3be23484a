/* Stand-in for the UI kit's dialog sizing helper (outside SDK): keeps a dialog part's minimum height
 * and vertical padding, and drops the minimum height while the window is too short for it. */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class DialogDynamicHelper {
    private final View view;
    public boolean skipMinHeight;
    public int minHeight;
    public int paddingTop;
    public int paddingBottom;

    public DialogDynamicHelper(View view) {
        this.view = view;
    }

    public void init(Context context, AttributeSet attrs) {
        minHeight = view.getMinimumHeight();
        paddingTop = view.getPaddingTop();
        paddingBottom = view.getPaddingBottom();
    }

    /** Before each measure: the tracked minimum height, or none when it would not fit the window. */
    public void onMeasure() {
        int windowHeight = view.getResources().getDisplayMetrics().heightPixels;
        int wanted = minHeight + paddingTop + paddingBottom > windowHeight / 2 ? 0 : minHeight;
        if (view.getMinimumHeight() != wanted) {
            skipMinHeight = true;
            view.setMinimumHeight(wanted);
        }
    }

    public void updatePadding(int top, int bottom) {
        paddingTop = top;
        paddingBottom = bottom;
    }
}
