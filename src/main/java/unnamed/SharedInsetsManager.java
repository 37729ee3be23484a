/*
 * Tracks views that share safe-area insets and adjusts each one through its margins (mode 1) or
 * its padding (mode 2). addSharedView records a view once and saves its current margins or padding
 * as a baseline in a SharedViewState; removeSharedView drops it. applySharedInsets compares that
 * baseline and the view's current values with insets computed by WindowInsetsHelper, writes new
 * margins or padding only when they differ, and returns whether it changed the view.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import hihonor.android.widget.HwSafeInsetsShareable;

import java.util.HashMap;

public final class SharedInsetsManager implements HwSafeInsetsShareable {
    /**
     * Keyed by view; each value is the SharedViewState captured when that view was first added.
     */
    public HashMap sharedViews = new HashMap();

    /**
     * insets holds the margins or padding captured at registration; mode says which of the two is
     * adjusted.
     */
    public final class SharedViewState {
        public View view;
        public Rect insets;
        public int mode;
    }

    /**
     * Returns true only when it changed margins or padding; a mode other than 1 or 2 returns
     * false.
     */
    public static boolean applySharedInsets(SharedViewState sharedViewState, WindowInsetsHelper windowInsetsHelper) {
        int i10 = sharedViewState.mode;
        Rect rect = sharedViewState.insets;
        View view = sharedViewState.view;
        boolean marginOptimize = false;
        if (i10 == 1) {
            // Views with zero width or height are skipped, and so are views without margin layout
            // params.
            if (view.getWidth() == 0 || view.getHeight() == 0) {
                return false;
            }
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            if (!(layoutParams instanceof ViewGroup.MarginLayoutParams)) {
                return false;
            }
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
            Rect rect2 = windowInsetsHelper.safeInsets;
            Rect rectC = windowInsetsHelper.computeInsets(rect, view);
            Rect rect3 = new Rect();
            ViewGroup.LayoutParams layoutParams2 = view.getLayoutParams();
            if (layoutParams2 instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams marginLayoutParams2 = (ViewGroup.MarginLayoutParams) layoutParams2;
                rect3.set(marginLayoutParams2.leftMargin, marginLayoutParams2.topMargin, marginLayoutParams2.rightMargin, marginLayoutParams2.bottomMargin);
            }
            int i11 = rect2.left;
            // With no left or right safe inset, the baseline left and right margins are restored
            // whenever the current margins differ from the baseline on any side.
            if (i11 == 0 && rect2.right == 0) {
                if (!rect.equals(rect3)) {
                    marginLayoutParams.leftMargin = rect.left;
                    marginLayoutParams.rightMargin = rect.right;
                    marginOptimize = true;
                }
            } else {
                // With a left inset, the computed margin is applied only when it is larger than
                // the current one; without one, the margin returns to the baseline only when it is
                // currently larger. Example: baseline 16, current 16 and computed 48 give 48; once
                // the inset is gone, 48 is above 16, so the margin returns to 16.
                if (i11 > 0) {
                    int i12 = rectC.left;
                    if (i12 > rect3.left) {
                        marginLayoutParams.leftMargin = i12;
                        marginOptimize = true;
                    }
                } else {
                    int i13 = rect3.left;
                    int i14 = rect.left;
                    if (i13 > i14) {
                        marginLayoutParams.leftMargin = i14;
                        marginOptimize = true;
                    }
                }
                // The right side follows the same rule on its own.
                if (rect2.right > 0) {
                    int i15 = rectC.right;
                    if (i15 > rect3.right) {
                        marginLayoutParams.rightMargin = i15;
                        marginOptimize = true;
                    }
                } else {
                    int i16 = rect3.right;
                    int i17 = rect.right;
                    if (i16 > i17) {
                        marginLayoutParams.rightMargin = i17;
                        marginOptimize = true;
                    }
                }
            }
            // setLayoutParams is called only when a margin changed, which avoids a needless layout
            // request.
            if (!marginOptimize) {
                return marginOptimize;
            }
            view.setLayoutParams(marginLayoutParams);
            return marginOptimize;
        }
        if (i10 != 2) {
            return false;
        }
        // Padding mode replaces all four sides with the computed insets whenever they differ from
        // the current padding.
        Rect rectC2 = windowInsetsHelper.computeInsets(rect, view);
        Rect rect4 = new Rect();
        if (view != null) {
            rect4.set(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom());
        }
        if (rectC2.equals(rect4)) {
            return false;
        }
        view.setPadding(rectC2.left, rectC2.top, rectC2.right, rectC2.bottom);
        return true;
    }

    @Override // hihonor.android.widget.HwSafeInsetsShareable
    public final void addSharedView(View view, int i10) {
        // A null view or one already registered is ignored, so the baseline is taken only on the
        // first add.
        if (view != null && !this.sharedViews.containsKey(view)) {
            SharedViewState sharedViewState = new SharedViewState();
            Rect rect = new Rect();
            sharedViewState.insets = rect;
            sharedViewState.mode = 1;
            sharedViewState.view = view;
            // Any mode value other than 2 is treated as margin mode 1.
            if (i10 == 2) {
                sharedViewState.mode = 2;
            }
            if (sharedViewState.mode == 2) {
                Rect rect2 = new Rect();
                rect2.set(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom());
                rect.set(rect2);
            } else {
                Rect rect3 = new Rect();
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                // Views without margin layout params get an empty Rect as their baseline.
                if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
                    rect3.set(marginLayoutParams.leftMargin, marginLayoutParams.topMargin, marginLayoutParams.rightMargin, marginLayoutParams.bottomMargin);
                }
                rect.set(rect3);
            }
            this.sharedViews.put(view, sharedViewState);
        }
    }

    @Override // hihonor.android.widget.HwSafeInsetsShareable
    public final void removeSharedView(View view) {
        this.sharedViews.remove(view);
    }
}
