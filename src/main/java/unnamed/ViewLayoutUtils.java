/*
 * Shared view-layout helpers: one MATCH_PARENT by MATCH_PARENT margin params object with zero
 * margins, and a check for whether a view subtree has a layout transition under way.
 */
package unnamed;

import android.animation.LayoutTransition;
import android.view.View;
import android.view.ViewGroup;

public final class ViewLayoutUtils {
    public static final ViewGroup.MarginLayoutParams MATCH_PARENT_PARAMS;

    static {
        ViewGroup.MarginLayoutParams marginLayoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        marginLayoutParams.setMargins(0, 0, 0, 0);
        MATCH_PARENT_PARAMS = marginLayoutParams;
    }

    /**
     * Searches depth-first. A ViewGroup whose LayoutTransition is changing layout returns true at
     * once; otherwise each child is searched in turn, and any non-ViewGroup returns false. For
     * example, a root with no transition whose second child is changing yields true after the
     * first child's subtree comes back false.
     */
    public static boolean isLayoutChanging(View view) {
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            LayoutTransition layoutTransition = viewGroup.getLayoutTransition();
            if (layoutTransition != null && layoutTransition.isChangingLayout()) {
                return true;
            }
            int childCount = viewGroup.getChildCount();
            for (int i = 0; i < childCount; i++) {
                if (isLayoutChanging(viewGroup.getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }
}
