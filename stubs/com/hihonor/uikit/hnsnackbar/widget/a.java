/* Stand-in for the Honor UI kit's transient bar base (outside SDK, not served): a plain bar view at
 * the bottom of its parent, shown and dismissed through the snackbar manager h. */
package com.hihonor.uikit.hnsnackbar.widget;

import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public class a {
    /** The bar's token with the manager. */
    public final Object d_3 = new Object();
    /** The bar's view. */
    public final LinearLayout a_4;
    /** How long the bar shows, in ms. */
    public int f = 1500;

    protected final ViewGroup parent;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable timeout = () -> c(2);

    protected a(ViewGroup parent) {
        this.parent = parent;
        this.a_4 = new LinearLayout(parent.getContext());
        a_4.setOrientation(LinearLayout.HORIZONTAL);
        a_4.setGravity(Gravity.CENTER_VERTICAL);
        a_4.setBackgroundColor(0xEE303030);
    }

    /** Shows the bar; it dismisses itself after f ms. */
    public void j() {
        h.a().show(d_3);
        if (a_4.getParent() == null) {
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
            parent.addView(a_4, lp);
        }
        handler.removeCallbacks(timeout);
        handler.postDelayed(timeout, f);
    }

    /** Dismisses the bar with the event code (2 timeout, 3 touch outside, 1 action). */
    public void c(int event) {
        handler.removeCallbacks(timeout);
        parent.removeView(a_4);
        h.a().dismiss(d_3);
    }
}
