/* Stand-in for the ad SDK's template style of an ad (the ad network is not rebuilt). */
package com.hihonor.adsdk.base.bean;

public class Style {
    private final int layout;

    public Style(int layout) {
        this.layout = layout;
    }

    public int getLayout() {
        return layout;
    }
}
