/*
 * Stand-in for the ad SDK's ad root view (the ad network is not rebuilt): the view that an ad's
 * parts sit in. A click on it, or on one of its parts, is the ad's click; an outer click listener
 * hears of it first.
 */
package com.hihonor.adsdk.base.widget.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;

public class AdRootView extends FrameLayout {
    public AdRootView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The ad's click, from the view that was touched. */
    public void triggerClick(View view) {
    }

    /** A click on the root with the host's listener: the listener runs first, then the ad's click. */
    public static void c(AdRootView root, View.OnClickListener listener, View view) {
        if (listener != null) {
            listener.onClick(view);
        }
        root.triggerClick(view);
    }

    /** A click on one of an ad's parts: the ad root that holds the part takes it as the ad's click. */
    public static void clickFrom(View part) {
        ViewParent parent = part.getParent();
        while (parent != null && !(parent instanceof AdRootView)) {
            parent = parent.getParent();
        }
        if (parent != null) {
            ((AdRootView) parent).triggerClick(part);
        }
    }
}
