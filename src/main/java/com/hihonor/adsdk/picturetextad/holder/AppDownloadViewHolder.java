/*
 * Binds an app-download picture-text ad: after the base binding it queues loading of the ad's
 * images, at index 0, into the ad_image view, then requests a developer max width. It also fills
 * the brand text and shows the dot only for flagged ads that have a title.
 */
package com.hihonor.adsdk.picturetextad.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.picturetextad.R;


public class AppDownloadViewHolder extends PictureBaseViewHolder {

    private static final int DP_VALUE = 4;

    private final ImageView adImageView;

    public AppDownloadViewHolder(View convertView) {
        super(convertView);
        adImageView = convertView.findViewById(R.id.ad_image);
    }

    // Called by the runnable posted from setPictureImage.
    public static void applyPictureImage(AppDownloadViewHolder holder, BaseAd ad) {
        holder.loadPictureImage(ad);
    }

    private void loadPictureImage(BaseAd ad) {
        loadImage(mContext, ad, ad.getImages(), 0, adImageView, ad.getTrackUrl());
    }

    private void setPictureImage(BaseAd ad) {
        // Posting to the root view queues the image load instead of running it inside bindData.
        mRootView.post(() -> applyPictureImage(this, ad));
    }

    @Override
    public void bindData(BaseAd ad) {
        super.bindData(ad);
        setPictureImage(ad);
        requestDeveloperMaxWidth();
    }

    @Override
    public void initBrand(BaseAd bean) {
        // With no brand view or no ad, the brand text is left unchanged.
        if (mBrandTextView == null) {
            return;
        }

        if (bean == null) {
            return;
        }

        mBrandTextView.setText(bean.getBrand());
    }

    @Override
    public void initDot(BaseAd ad) {
        // A null or empty title also hides the dot, since TextUtils.isEmpty treats null as empty.
        if (ad.getAdFlag() == 0 || TextUtils.isEmpty(ad.getTitle())) {
            mDot.setVisibility(View.GONE);
        } else {
            mDot.setVisibility(View.VISIBLE);
        }
    }
}
