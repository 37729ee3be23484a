/*
 * Stand-in for the ad SDK's picture-text ad panel (the ad network is not rebuilt): the area of
 * a picture-text ad that holds its texts and pictures; a click on it is the ad's click.
 */
package com.hihonor.adsdk.picturetextad.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.hihonor.adsdk.base.widget.base.AdRootView;

public class PictureTextAdPanel extends FrameLayout {
    public PictureTextAdPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static void handleClick(PictureTextAdPanel view, View clicked) {
        AdRootView.clickFrom(view);
    }
}
