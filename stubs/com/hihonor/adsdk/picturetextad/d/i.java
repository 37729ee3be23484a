/*
 * Stand-in for one of the ad SDK's picture-text ad holders (minified as "d.i" in the SDK; the ad
 * network is not rebuilt): a click on one of the holder's views is its ad's click.
 */
package com.hihonor.adsdk.picturetextad.d;

import android.view.View;

import com.hihonor.adsdk.base.widget.base.AdRootView;

public class i {
    public static void p(i holder, View clicked) {
        AdRootView.clickFrom(clicked);
    }
}
