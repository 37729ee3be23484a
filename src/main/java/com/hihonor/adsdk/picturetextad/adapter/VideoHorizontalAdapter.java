/*
 * Maps the layout type to a horizontal-video layout and creates a VideoHorizontalHolder for the
 * view the base class inflated from it. That one holder serves all six layouts, including the
 * search and download variants, so each of these layouts must supply the views it binds.
 */
package com.hihonor.adsdk.picturetextad.adapter;

import android.view.View;

import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.picturetextad.R;
import com.hihonor.adsdk.picturetextad.holder.VideoHorizontalHolder;

/**
 * 横屏视频
 */
public class VideoHorizontalAdapter extends PictureTextAdapter<VideoHorizontalHolder> {


    public VideoHorizontalAdapter(BaseAd ad) {
        super(ad);
    }


    @Override
    public int getLayoutId() {
        int layouId;
        switch (getLayoutType()) {
            case LAYOUT_NORMAL_BR:
                layouId = R.layout.honor_ads_video_horizontal_top_text_bottom_picture;
                break;
            //下载左上角
            case LAYOUT_DOWNLOAD_TL:
                layouId = R.layout.honor_ads_video_horizontal_top_picture_bottom_text_download;
                break;
            //下载右下角
            case LAYOUT_DOWNLOAD_BR:
                layouId = R.layout.honor_ads_video_horizontal_top_text_bottom_picture_download;
                break;
            //搜索
            case SEARCH_NORMAL:
                layouId = R.layout.honor_ads_video_horizontal_top_text_bottom_picture_search;
                break;
            //搜索下载
            case SEARCH_DOWNLOAD:
                layouId = R.layout.honor_ads_video_horizontal_top_text_bottom_picture_download_search;
                break;

            // Handles LAYOUT_NORMAL_TL, which has no explicit case, by using the top-picture,
            // bottom-text video layout; as the last branch it needs no break.
            default:
                layouId = R.layout.honor_ads_video_horizontal_top_picture_bottom_text;

        }

        return layouId;

    }


    @Override
    public VideoHorizontalHolder createHolder(View view) {
        return new VideoHorizontalHolder(view);
    }




}
