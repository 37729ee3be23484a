/*
 * Stand-in for the ad SDK's ad root view (the ad network is not rebuilt): binding a picture-text
 * ad renders it with the SDK's adapter for its template (a root with a layout of its own, such as
 * the detail ad bars, holds the ad and its layout shows it); the first attach counts as its
 * impression, a click opens it (deeplink, app or landing page) and the close flag closes it, each
 * told to the ad's listener.
 */
package com.hihonor.adsdk.base.widget.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.base.api.feed.PictureTextExpressAd;
import com.hihonor.adsdk.base.widget.adapter.BaseViewAdapter;
import com.hihonor.adsdk.lockscreen.delaystart.IDelayStart;
import com.hihonor.adsdk.picturetextad.adapter.BigTopAdapter;
import com.hihonor.adsdk.picturetextad.adapter.PictureAppAdapter;
import com.hihonor.adsdk.picturetextad.adapter.PictureSmallAdapter;
import com.hihonor.adsdk.picturetextad.adapter.PictureTextAdapter;
import com.hihonor.adsdk.picturetextad.adapter.ThreePictureAdapter;
import com.hihonor.adsdk.picturetextad.adapter.VideoHorizontalAdapter;
import com.hihonor.adsdk.picturetextad.adapter.VideoVerticalAdapter;

public class BaseAdView<T extends BaseAd> extends AdRootView {
    public T mAd;
    private BaseViewAdapter.ViewHolder holder;
    private boolean shown;

    public BaseAdView(Context context) {
        this(context, null, 0);
    }

    public BaseAdView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        super.setOnClickListener(v -> handleClick());
    }

    /** The root takes the ad's click itself: a host's listener (a list's item click) hears of it first. */
    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        super.setOnClickListener(v -> c(this, listener, v));
    }

    public T getAd() {
        return mAd;
    }

    /** The adapter of a picture-text ad's template; null for other ads. */
    static PictureTextAdapter<?> adapterFor(BaseAd ad) {
        if (!(ad instanceof PictureTextExpressAd)) {
            return null;
        }
        String template = ad.getTemplate() != null ? ad.getTemplate() : "";
        switch (template) {
            case "small":
                return new PictureSmallAdapter(ad);
            case "three":
                return new ThreePictureAdapter(ad);
            case "app":
                return new PictureAppAdapter(ad);
            case "video":
                return ad.getVideoHeight() > ad.getVideoWidth() ? new VideoVerticalAdapter(ad) : new VideoHorizontalAdapter(ad);
            default:
                return new BigTopAdapter(ad);
        }
    }

    /** Holds the ad without rendering it (the host's layout shows it); its impression counts on attach. */
    protected void holdAd(T ad) {
        mAd = ad;
        shown = false;
        if (isAttachedToWindow()) {
            onImpression();
        }
    }

    /** Renders the ad's template; a root that holds a layout of its own (an ad bar) only holds the ad. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void bindAd(T ad) {
        if (holder == null && getChildCount() > 0) {
            holdAd(ad);
            return;
        }
        mAd = ad;
        shown = false;
        removeAllViews();
        holder = null;
        PictureTextAdapter adapter = adapterFor(ad);
        if (adapter == null) {
            return;
        }
        BaseViewAdapter.ViewHolder created = adapter.createViewHolder(getContext());
        if (created == null) {
            return;
        }
        adapter.bindViewHolder(created);
        holder = created;
        View item = created.getItemView();
        addView(item);
        if (created.getCloseFlagView() != null) {
            created.getCloseFlagView().setOnClickListener(v -> closeAd());
        }
        if (isAttachedToWindow()) {
            onImpression();
        }
    }

    public BaseViewAdapter.ViewHolder getHolder() {
        return holder;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        onImpression();
    }

    /** The ad's impression, once per bound ad when the view is attached; hosts add their own after it. */
    public void onImpression() {
        if (mAd != null && !shown) {
            shown = true;
            mAd.onShown();
        }
    }

    @Override
    public void triggerClick(View view) {
        handleClick();
    }

    /** The SDK's wrapped click of a part of the ad (R8's name): the app's listener hears it, then the ad opens. */
    public static void b(BaseAdView view, View.OnClickListener listener, View clicked) {
        if (listener != null) {
            listener.onClick(clicked);
        }
        view.triggerClick(clicked);
    }

    /** Opens the ad. */
    public void handleClick() {
        if (mAd != null) {
            IDelayStart.create(mAd).startAdApp(true, false);
        }
    }

    /** Closes the ad: it is hidden and its listener hears of it. */
    public void closeAd() {
        if (mAd != null) {
            mAd.onClosed();
        }
        setVisibility(GONE);
    }
}
