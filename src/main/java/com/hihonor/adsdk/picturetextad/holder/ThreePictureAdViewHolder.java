/*
 * Binds an ad into a three-image layout: after the base binding, all three image views get one
 * shared aspect ratio, and loads of images 0, 1 and 2 from the ad's list are queued on the root
 * view.
 */
package com.hihonor.adsdk.picturetextad.holder;

import android.view.View;
import android.widget.ImageView;

import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.picturetextad.R;

/**
 * 三图广告的 ViewHolder
 */
public class ThreePictureAdViewHolder extends PictureBaseViewHolder {
    private static final String LOG_TAG = "ThreePictureAdViewHolder";

    private static final String DEFAULT_RATIO = "3:2";

    private final ImageView adImageView = (ImageView) findView(R.id.ad_image);

    private final ImageView adImageView2 = (ImageView) findView(R.id.ad_image2);

    private final ImageView adImageView3 = (ImageView) findView(R.id.ad_image3);

    public ThreePictureAdViewHolder(View itemView) {
        super(itemView);
    }

    private void bindImages(BaseAd baseAd) {
        loadImage(mContext, baseAd, baseAd.getImages(), 0, adImageView, baseAd.getTrackUrl());
        loadImage(mContext, baseAd, baseAd.getImages(), 1, adImageView2, baseAd.getTrackUrl());
        loadImage(mContext, baseAd, baseAd.getImages(), 2, adImageView3, baseAd.getTrackUrl());

    }

    @Override
    public void bindData(BaseAd baseAd) {
        super.bindData(baseAd);
        if (baseAd == null) {
            return;
        }
        // Example: width 300 and height 200 give "300:200", but a proportion of zero or less
        // replaces it with "3:2".
        String ratio = baseAd.getImgWidth() + ":" + baseAd.getImgHeight();
        if (baseAd.getProportion() <= 0) {
            ratio = DEFAULT_RATIO;
        }
        setViewRatio(adImageView, ratio);
        setViewRatio(adImageView2, ratio);
        setViewRatio(adImageView3, ratio);
        // View.post runs the three loads after bindData returns, each view taking the list entry
        // at its own index.
        rootView.post(() -> bindImages(baseAd));
        requestLayoutBrandMaxWidth();
    }
}
