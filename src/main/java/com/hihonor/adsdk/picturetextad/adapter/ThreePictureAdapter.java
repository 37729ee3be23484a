/*
 * Selects a three-picture layout resource for the ad's layout type and wraps the inflated view in
 * a ThreePictureAdViewHolder. getLayoutId is called by the base class during inflation, so every
 * layout listed here must provide the views that holder binds.
 */
package com.hihonor.adsdk.picturetextad.adapter;

import android.view.View;

import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.picturetextad.R;

/**
 * 三图
 */
public class ThreePictureAdapter extends PictureTextAdapter<com.hihonor.adsdk.picturetextad.holder.ThreePictureAdViewHolder> {

    private static final String TAG = "ThreePictureAdapter";

    public ThreePictureAdapter(BaseAd ad) {
        super(ad);
    }

    @Override
    public int getLayoutId() {
        int viewId;
        LayoutType type = getLayoutType();
        switch (type) {
            case LAYOUT_NORMAL_BR://右下角
                viewId = R.layout.honor_ads_picture_three_top_text_bottom_picture;
                break;
            case LAYOUT_DOWNLOAD_TL://下载左上角
                viewId = R.layout.honor_ads_picture_three_top_picture_bottom_text_download;
                break;
            case LAYOUT_DOWNLOAD_BR://下载右下角
                viewId = R.layout.honor_ads_picture_three_top_text_bottom_picture_download;
                break;
            case SEARCH_NORMAL:
                viewId = R.layout.honor_ads_picture_three_top_text_bottom_picture_search;
                break;
            case SEARCH_DOWNLOAD:
                viewId = R.layout.honor_ads_picture_three_top_text_bottom_picture_download_search;
                break;
            // LAYOUT_NORMAL_TL has no case of its own and reaches this default, which gives the
            // top-picture, bottom-text layout; any LayoutType added later would also land here
            // without notice.
            default://左上角
                viewId = R.layout.honor_ads_picture_three_top_picture_bottom_text;
                break;
        }
        return viewId;
    }

    @Override
    public com.hihonor.adsdk.picturetextad.holder.ThreePictureAdViewHolder createHolder(View view) {
        return new com.hihonor.adsdk.picturetextad.holder.ThreePictureAdViewHolder(view);
    }
}
