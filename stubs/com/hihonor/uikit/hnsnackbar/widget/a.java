/* Stand-in for the Honor UI kit's transient bar base (outside SDK, not served): the kit's snackbar
 * content layout at the bottom of its parent, shown and dismissed through SnackBarManager. */
package com.hihonor.uikit.hnsnackbar.widget;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;


public class a extends SnackBarView {
    /** The bar's token with the manager. */
    public final Object d_3 = callbackToken;
    /** The bar's view. */
    public final HnSnackBarContentLayout a_4;
    /** How long the bar shows, in ms. */
    public int f = 1500;

    protected final ViewGroup parent;

    protected a(ViewGroup parent) {
        this.parent = parent;
        this.a_4 = new HnSnackBarContentLayout(parent.getContext());
        this.contentView = a_4;
        a_4.setCallback(new SnackBarCallback(this));
    }

    /** Shows the bar (on the main thread, from whichever thread asks); it dismisses itself after f ms unless touched. */
    public void j() {
        SnackBarManager.getInstance().handler.post(() -> {
            if (a_4.getParent() == null) {
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
                parent.addView(a_4, lp);
            }
            SnackBarManager.getInstance().show(callbackToken, f, () -> c(2));
        });
    }

    /** Dismisses the bar with the event code (0 swipe, 1 action, 2 timeout, 3 touch outside, 5 close). */
    public void c(int event) {
        dismiss(event);
    }

    @Override
    public void dismiss(int event) {
        parent.removeView(a_4);
        SnackBarManager.getInstance().dismiss(callbackToken);
    }
}
