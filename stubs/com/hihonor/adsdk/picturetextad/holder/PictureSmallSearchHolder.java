/* Stand-in for the ad SDK's small-picture search holder (the ad network is not rebuilt): one picture, bound as the big one. */
package com.hihonor.adsdk.picturetextad.holder;

import android.view.View;

public class PictureSmallSearchHolder extends BigTopHolder {
    public PictureSmallSearchHolder(View itemView) {
        super(itemView);
    }
}
