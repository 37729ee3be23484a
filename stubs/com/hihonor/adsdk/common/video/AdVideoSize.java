/* Stand-in for the ad SDK's requested size of an ad's video view (the ad network is not rebuilt). */
package com.hihonor.adsdk.common.video;

public class AdVideoSize {
    private int width;
    private int height;

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
