/*
 * Stand-in for the ad SDK's base ad widget (the ad network is not rebuilt): a part of an ad's
 * layout (a rating, a feature line ...); a click on it is the click of the ad that holds it.
 */
package com.hihonor.adsdk.base.widget.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class HnAdBaseWidget extends FrameLayout {
    public HnAdBaseWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static void handleClick(HnAdBaseWidget widget, View view) {
        AdRootView.clickFrom(widget);
    }
}
