/*
 * Stand-in for the ad SDK's picture-text ad widget (the feature line of an ad; the ad network is not
 * rebuilt): a click on it is the ad's click.
 */
package com.hihonor.adsdk.picturetextad.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.hihonor.adsdk.base.widget.base.HnAdBaseWidget;

public class StarsFusionFeatureExpressWidget extends HnAdBaseWidget {
    public StarsFusionFeatureExpressWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static void handleClick(StarsFusionFeatureExpressWidget widget, View view) {
        HnAdBaseWidget.handleClick(widget, view);
    }
}
