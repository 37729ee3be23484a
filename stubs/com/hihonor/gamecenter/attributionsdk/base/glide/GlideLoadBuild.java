/*
 * Stand-in for the game centre SDK's image load request (the game centre is not rebuilt): the
 * picture at the address is loaded by Glide into the view, with its corners rounded. Called
 * members only.
 */
package com.hihonor.gamecenter.attributionsdk.base.glide;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.hihonor.gamecenter.attributionsdk.base.api.BaseGW;

public class GlideLoadBuild {
    private final Builder builder;

    private GlideLoadBuild(Builder builder) {
        this.builder = builder;
    }

    public void loadImage() {
        Builder b = builder;
        if (b.context == null || b.imageView == null || b.url == null) {
            return;
        }
        if (b.cornerRadius > 0) {
            Glide.with(b.context).load(b.url).transform(new RoundedCorners(b.cornerRadius)).into(b.imageView);
        } else {
            Glide.with(b.context).load(b.url).into(b.imageView);
        }
    }

    public static class Builder {
        Context context;
        String url;
        ImageView imageView;
        int cornerRadius;
        boolean needReport;
        BaseGW baseAd;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setNeedReport(boolean needReport) {
            this.needReport = needReport;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setBaseAd(BaseGW baseAd) {
            this.baseAd = baseAd;
            return this;
        }

        public Builder setCornerRadius(int cornerRadius) {
            this.cornerRadius = cornerRadius;
            return this;
        }

        public Builder setImageView(ImageView imageView) {
            this.imageView = imageView;
            return this;
        }

        public GlideLoadBuild build() {
            return new GlideLoadBuild(this);
        }
    }
}
