/* Stand-in for an internal of the Honor UI kit's blur pattern (outside SDK, not served): bar heights, scrolling and padding of the pattern's views. */
package unnamed;

import android.content.Context;
import android.view.View;

import com.hihonor.uikit.hnblurbasepattern.widget.HnBlurBasePattern;

public final class BlurViewUtils {
    private BlurViewUtils() {
    }

    private static int androidDimen(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "dimen", "android");
        return id == 0 ? 0 : context.getResources().getDimensionPixelSize(id);
    }

    public static int getStatusBarHeight(Context context) {
        return androidDimen(context, "status_bar_height");
    }

    public static int getNavigationBarHeight(Context context) {
        return androidDimen(context, "navigation_bar_height");
    }

    public static void scrollViewBy(int dy, View view) {
        if (view != null) {
            view.scrollBy(0, dy);
        }
    }

    public static boolean isPaddingChanged(View view, int left, int top, int right, int bottom) {
        return view.getPaddingLeft() != left || view.getPaddingTop() != top
                || view.getPaddingRight() != right || view.getPaddingBottom() != bottom;
    }

    /** Makes the view the pattern's scrolling content, whose scroll drives the bars' blur. */
    public static void apply(View view, HnBlurBasePattern pattern) {
        if (pattern != null) {
            pattern.setScrollableView(view);
        }
    }
}
