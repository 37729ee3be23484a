/*
 * Stand-in for the ad SDK's picture-text holder (the ad network is not rebuilt): binds the title,
 * brand, "AD" dot and close flag of the layout, and loads the ad's pictures.
 */
package com.hihonor.adsdk.picturetextad.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hihonor.adsdk.base.api.AdImages;
import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.base.widget.base.AdFlagCloseView;
import com.hihonor.adsdk.picturetextad.R;

import java.util.List;

public class PictureBaseViewHolder extends BaseHolder {
    protected final Context mContext;
    protected final View rootView;
    protected final View mRootView;
    protected final TextView titleView;
    protected final TextView mBrandTextView;
    protected final View mDot;

    public PictureBaseViewHolder(View itemView) {
        super(itemView);
        mContext = itemView.getContext();
        rootView = itemView;
        mRootView = itemView;
        titleView = itemView.findViewById(R.id.ad_title);
        mBrandTextView = itemView.findViewById(R.id.ad_brand);
        mDot = itemView.findViewById(R.id.ad_dot);
        closeFlagView = itemView.findViewById(R.id.ad_close);
    }

    public View findView(int id) {
        return itemView.findViewById(id);
    }

    @Override
    public void bindData(BaseAd ad) {
        if (ad == null) {
            return;
        }
        if (titleView != null) {
            titleView.setText(ad.getTitle());
        }
        initBrand(ad);
        if (mDot != null) {
            initDot(ad);
        }
    }

    public void initBrand(BaseAd ad) {
        if (mBrandTextView != null && ad != null) {
            mBrandTextView.setText(ad.getBrand());
        }
    }

    public void initDot(BaseAd ad) {
        mDot.setVisibility(ad.getAdFlag() == 0 ? View.GONE : View.VISIBLE);
    }

    /** Shows picture number index of the ad in the view; a missing picture leaves it empty. */
    public void loadImage(Context context, BaseAd ad, List<String> images, int index, ImageView view, String trackUrl) {
        if (view != null && images != null && index < images.size()) {
            AdImages.show(view, images.get(index));
        }
    }

    /** Sets the view's height from its width at the ratio "w:h" once its width is known. */
    public void setViewRatio(View view, String ratio) {
        if (view == null || ratio == null || view.getWidth() <= 0 || view.getLayoutParams() == null) {
            return;
        }
        String[] parts = ratio.split(":");
        try {
            float w = Float.parseFloat(parts[0]);
            float h = Float.parseFloat(parts[1]);
            if (w > 0 && h > 0) {
                view.getLayoutParams().height = Math.round(view.getWidth() * h / w);
            }
        } catch (RuntimeException e) {
            // a ratio that is no "w:h" leaves the view as its layout made it
        }
    }

    public void requestLayoutBrandMaxWidth() {
        if (mBrandTextView != null) {
            mBrandTextView.requestLayout();
        }
    }

    public void requestDeveloperMaxWidth() {
        requestLayoutBrandMaxWidth();
    }
}
