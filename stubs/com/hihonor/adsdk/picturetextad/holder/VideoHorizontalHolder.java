/* Stand-in for the ad SDK's video holder (the ad network is not rebuilt): the ad's video view in its container. */
package com.hihonor.adsdk.picturetextad.holder;

import android.view.View;
import android.view.ViewGroup;

import com.hihonor.adsdk.base.api.AdVideo;
import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.common.video.AdVideoSize;
import com.hihonor.adsdk.picturetextad.R;

public class VideoHorizontalHolder extends PictureBaseViewHolder {
    private final ViewGroup container = (ViewGroup) findView(R.id.ad_video_container);

    public VideoHorizontalHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bindData(BaseAd ad) {
        super.bindData(ad);
        AdVideo video = ad != null ? ad.getAdVideo() : null;
        if (video == null || container == null) {
            return;
        }
        View view = video.getVideoView(new AdVideoSize());
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.removeAllViews();
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
