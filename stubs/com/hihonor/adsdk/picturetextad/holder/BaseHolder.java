/* Stand-in for the ad SDK's picture-text view holder base (the ad network is not rebuilt). */
package com.hihonor.adsdk.picturetextad.holder;

import android.view.View;

import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.base.widget.adapter.BaseViewAdapter;

public abstract class BaseHolder extends BaseViewAdapter.ViewHolder {
    public BaseHolder(View itemView) {
        super(itemView);
    }

    public abstract void bindData(BaseAd ad);
}
