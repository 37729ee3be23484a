/*
 * Picks a small-picture layout for the ad's layout type and creates a holder for it, with a
 * separate holder for search-template ads. The layout and the holder are chosen independently:
 * getLayoutId goes through getLayoutType, while createHolder checks isSearchTemplate directly.
 * They stay consistent because getLayoutType returns a SEARCH_ value exactly when isSearchTemplate
 * is true.
 */
package com.hihonor.adsdk.picturetextad.adapter;

import android.view.View;

import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.picturetextad.R;
import com.hihonor.adsdk.picturetextad.holder.BaseHolder;
import com.hihonor.adsdk.picturetextad.holder.SmallPictureViewHolder;
import com.hihonor.adsdk.picturetextad.holder.PictureSmallSearchHolder;

/**
 * 小图
 */
public class PictureSmallAdapter extends PictureTextAdapter<BaseHolder> {


    public PictureSmallAdapter(BaseAd ad) {
        super(ad);
    }

    @Override
    public int getLayoutId() {
        int viewId;
        switch (getLayoutType()) {
            case LAYOUT_DOWNLOAD_TL:
                viewId = R.layout.honor_ads_picture_small_right_text_left_picture_download;
                break;
            case LAYOUT_DOWNLOAD_BR:
                viewId = R.layout.honor_ads_picture_small_left_text_right_picture_download;
                break;
            case SEARCH_NORMAL:
                viewId = R.layout.honor_ads_picture_small_right_text_left_picture_search;
                break;
            case SEARCH_DOWNLOAD:
                viewId = R.layout.honor_ads_picture_small_right_text_left_picture_download_search;
                break;
            case LAYOUT_NORMAL_BR:
                viewId = R.layout.honor_ads_picture_small_left_text_right_picture;
                break;
            case LAYOUT_NORMAL_TL:
            default:
                viewId = R.layout.honor_ads_picture_small_right_text_left_picture;

        }

        return viewId;
    }

    @Override
    public BaseHolder createHolder(View view) {
        // Search-template ads (template type 2) are inflated from the two _search layouts above
        // and so get PictureSmallSearchHolder; every other layout type gets
        // SmallPictureViewHolder.
        if (isSearchTemplate()) {
            return new PictureSmallSearchHolder(view);
        } else {
            return new SmallPictureViewHolder(view);

        }
    }


}
