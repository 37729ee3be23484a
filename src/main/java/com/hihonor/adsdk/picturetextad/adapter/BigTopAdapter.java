/*
 * Maps the layout type worked out by the base class to one of the big-picture layout resources,
 * then wraps the inflated view in a BigTopHolder. The base class calls getLayoutId while inflating
 * inside createViewHolder and then passes the resulting view to createHolder. Each layout chosen
 * here must therefore contain the views BigTopHolder binds.
 */
package com.hihonor.adsdk.picturetextad.adapter;

import android.view.View;

import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.picturetextad.R;

/**
 * 大图
 */
public class BigTopAdapter extends PictureTextAdapter<com.hihonor.adsdk.picturetextad.holder.BigTopHolder> {


    public BigTopAdapter(BaseAd ad) {
        super(ad);
    }

    @Override
    public int getLayoutId() {
        int viewId;
        switch (getLayoutType()) {
            //左上角
            case LAYOUT_NORMAL_TL:
                viewId = R.layout.honor_ads_picture_big_top_picture_bottom_text;
                break;
            //右下角
            case LAYOUT_NORMAL_BR:
                viewId = R.layout.honor_ads_picture_big_top_text_bottom_picture;
                break;
            //左上角下载
            case LAYOUT_DOWNLOAD_TL:
                viewId = R.layout.honor_ads_picture_big_top_picture_bottom_text_download;
                break;
            //右下角下载
            case LAYOUT_DOWNLOAD_BR:
                viewId = R.layout.honor_ads_picture_big_top_text_bottom_picture_download;
                break;
            //搜索
            case SEARCH_NORMAL:
                viewId = R.layout.honor_ads_picture_big_top_text_bottom_picture_search;
                break;
            case SEARCH_DOWNLOAD:
                viewId = R.layout.honor_ads_picture_big_top_text_bottom_picture_download_search;
                break;
            // The switch already names all six LayoutType values, so this branch is reached only
            // if the enum gains a value; such a value falls back to the normal top-left layout.
            default:
                viewId = R.layout.honor_ads_picture_big_top_picture_bottom_text;

        }

        return viewId;
    }

    @Override
    public com.hihonor.adsdk.picturetextad.holder.BigTopHolder createHolder(View view) {
        return new com.hihonor.adsdk.picturetextad.holder.BigTopHolder(view);
    }

}
