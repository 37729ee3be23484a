/*
 * Chooses a vertical-video layout for the ad's layout type and wraps the inflated view in a
 * VideoVerticalHolder, returned as a BaseHolder. The two search layouts are picked only for
 * search-template ads, which never reach the style-based top-left check. Every layout named here
 * must supply the views that the single holder binds.
 */
package com.hihonor.adsdk.picturetextad.adapter;

import android.view.View;

import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.picturetextad.R;
import com.hihonor.adsdk.picturetextad.holder.BaseHolder;
import com.hihonor.adsdk.picturetextad.holder.VideoVerticalHolder;

/**
 * 竖屏适配器
 */
public class VideoVerticalAdapter extends PictureTextAdapter<BaseHolder> {

    public VideoVerticalAdapter(BaseAd ad) {
        super(ad);
    }

    @Override
    public int getLayoutId() {
        int layoutId;
        switch (getLayoutType()) {
            case LAYOUT_NORMAL_BR:
                layoutId = R.layout.honor_ads_video_vertical_top_text_bottom_picture;
                break;
            //下载左上角
            case LAYOUT_DOWNLOAD_TL:
                layoutId = R.layout.honor_ads_video_vertical_top_picture_bottom_text_download;
                break;
            //下载右下角
            case LAYOUT_DOWNLOAD_BR:
                layoutId = R.layout.honor_ads_video_vertical_top_text_bottom_picture_download;
                break;
            //搜索下载
            case SEARCH_DOWNLOAD:
                layoutId = R.layout.honor_ads_video_vertical_download_search;
                break;
            case SEARCH_NORMAL:
                layoutId = R.layout.honor_ads_video_vertical_search;
                break;
            // Among the current enum values only LAYOUT_NORMAL_TL reaches this branch, which gives
            // the top-picture, bottom-text vertical layout.
            default:
                layoutId = R.layout.honor_ads_video_vertical_top_picture_bottom_text;
        }

        return layoutId;
    }

    @Override
    public BaseHolder createHolder(View view) {
        return new VideoVerticalHolder(view);
    }


}
