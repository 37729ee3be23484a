/* Stand-in for the ad SDK's big-picture holder (the ad network is not rebuilt): one wide picture. */
package com.hihonor.adsdk.picturetextad.holder;

import android.view.View;
import android.widget.ImageView;

import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.picturetextad.R;

public class BigTopHolder extends PictureBaseViewHolder {
    private final ImageView adImageView = (ImageView) findView(R.id.ad_image);

    public BigTopHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bindData(BaseAd ad) {
        super.bindData(ad);
        if (ad != null) {
            setViewRatio(adImageView, ad.getImgWidth() + ":" + ad.getImgHeight());
            loadImage(mContext, ad, ad.getImages(), 0, adImageView, ad.getTrackUrl());
        }
    }
}
