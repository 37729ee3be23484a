/* Stand-in for the ad SDK's upright video holder (the ad network is not rebuilt): binds as the horizontal one. */
package com.hihonor.adsdk.picturetextad.holder;

import android.view.View;

public class VideoVerticalHolder extends VideoHorizontalHolder {
    public VideoVerticalHolder(View itemView) {
        super(itemView);
    }
}
