/*
 * Chooses an app-ad layout resource from the base class's layout type and always pairs it with an
 * AppDownloadViewHolder. Only the search and download distinctions matter here. The top-left and
 * bottom-right variants share one layout, so the Style layout value has no effect on app ads.
 */
package com.hihonor.adsdk.picturetextad.adapter;

import android.view.View;

import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.picturetextad.R;
import com.hihonor.adsdk.picturetextad.holder.BaseHolder;
import com.hihonor.adsdk.picturetextad.holder.AppDownloadViewHolder;

/**
 * app 图片广告
 */
public class PictureAppAdapter extends PictureTextAdapter<BaseHolder> {

    public PictureAppAdapter(BaseAd ad) {
        super(ad);
    }

    /**
     * 根据布局类型选择 app 广告布局
     */
    @Override
    public int getLayoutId() {
        int viewId;
        switch (getLayoutType()) {
            case SEARCH_NORMAL:
                viewId = R.layout.honor_ads_picture_app_search;
                break;
            case SEARCH_DOWNLOAD:
                viewId = R.layout.honor_ads_picture_app_download_search;
                break;
            case LAYOUT_DOWNLOAD_TL:
            case LAYOUT_DOWNLOAD_BR:
                viewId = R.layout.honor_ads_picture_app_download;
                break;
            case LAYOUT_NORMAL_BR:
            case LAYOUT_NORMAL_TL:
            // Both normal variants and any enum value added later use the plain app layout; for
            // example, a non-search, non-download ad with style layout 2 is LAYOUT_NORMAL_BR and
            // still lands here.
            default:
                viewId = R.layout.honor_ads_picture_app;
                break;
        }
        return viewId;
    }

    @Override
    public BaseHolder createHolder(View view) {
        // Every layout type gets the same holder, so each layout chosen above must carry the views
        // that AppDownloadViewHolder looks up.
        return new AppDownloadViewHolder(view);
    }
}
