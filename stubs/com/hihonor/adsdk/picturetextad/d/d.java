/*
 * Stand-in for one of the ad SDK's picture-text ad holders (minified as "d.d" in the SDK; the ad
 * network is not rebuilt): a click on one of the holder's views is its ad's click.
 */
package com.hihonor.adsdk.picturetextad.d;

import android.view.View;

import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.base.widget.base.AdRootView;

public class d {
    /** A click on a view of the ad: the ad root that holds the view takes it. */
    public static void l(BaseAd ad, View clicked) {
        AdRootView.clickFrom(clicked);
    }

    public static void k(d holder, View clicked) {
        AdRootView.clickFrom(clicked);
    }
}
