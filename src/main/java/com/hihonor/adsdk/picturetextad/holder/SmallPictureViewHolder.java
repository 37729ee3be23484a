/*
 * Binds an ad into a single-image layout: bindData runs the base binding, sizes the image view to
 * the ad's width:height ratio, limits the title's lines by font scale and promotion purpose, then
 * queues the load of the first listed image on the root view. The base bindData runs first, even
 * for a null ad.
 */
package com.hihonor.adsdk.picturetextad.holder;

import android.view.View;
import android.widget.ImageView;

import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.common.log.AdLogger;
import com.hihonor.adsdk.picturetextad.R;

/**
 * 小图广告的 ViewHolder
 */
public class SmallPictureViewHolder extends PictureBaseViewHolder {
    private static final String LOG_TAG = "SmallPictureViewHolder";

    private static final String DEFAULT_RATIO = "3:2";

    private static final float FONT_SCALE_STANDARD = 1f;

    private final ImageView adImageView = (ImageView) findView(R.id.ad_image);

    public SmallPictureViewHolder(View itemView) {
        super(itemView);
    }

    private void bindImage(BaseAd baseAd) {
        loadImage(mContext, baseAd, baseAd.getImages(), 0, adImageView, baseAd.getTrackUrl());
    }

    @Override
    public void bindData(BaseAd baseAd) {
        super.bindData(baseAd);
        if (baseAd == null) {
            return;
        }
        String ratio = baseAd.getImgWidth() + ":" + baseAd.getImgHeight();
        // A proportion of zero or less discards the width:height string, so an ad reporting 300 by
        // 200 still gets 3:2.
        if (baseAd.getProportion() <= 0) {
            ratio = DEFAULT_RATIO;
        }
        setViewRatio(adImageView, ratio);
        setTitleViewMaxLine(baseAd);
        // View.post queues the load on the view's message queue, so it runs after bindData
        // returns.
        rootView.post(() -> bindImage(baseAd));
        requestLayoutBrandMaxWidth();
    }

    /**
     * Title 视图的最大行数
     *
     * @param baseAd BaseAd
     */
    public void setTitleViewMaxLine(BaseAd baseAd) {
        if (titleView == null) {
            return;
        }
        float fontScale = mContext.getResources().getConfiguration().fontScale;
        AdLogger.info(LOG_TAG, "fontScale:" + fontScale);
        // 字体放大且推广目的不是 0 或 4 时，标题只显示一行
        if (fontScale > FONT_SCALE_STANDARD && baseAd.getPromotionPurpose() != 0
                && baseAd.getPromotionPurpose() != 4) {
            // Example: fontScale 1.15 with purpose 1 gives one line; purpose 0 or 4, or fontScale
            // 1.0, gives two.
            titleView.setMaxLines(1);
        } else {
            titleView.setMaxLines(2);
        }
    }
}
