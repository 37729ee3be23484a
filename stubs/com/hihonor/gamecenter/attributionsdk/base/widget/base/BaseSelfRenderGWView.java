/*
 * Stand-in for the game centre SDK's self-render promotion (the game centre is not rebuilt): it
 * wraps a view that the app lays out itself and holds its game; a click opens the game's page in
 * the game centre, else in the app market (DeeplinkManage), told to the game's listener unless the
 * caller reports the click itself. The view's window callbacks reach it through its layout.
 */
package com.hihonor.gamecenter.attributionsdk.base.widget.base;

import android.app.Activity;
import android.view.View;

import com.hihonor.gamecenter.attributionsdk.base.HnGW;
import com.hihonor.gamecenter.attributionsdk.base.api.BaseGW;
import com.hihonor.gamecenter.attributionsdk.download.deeplink.DeeplinkManage;

public abstract class BaseSelfRenderGWView<T extends BaseGW> {
    protected final View view;
    protected T mGW;

    public BaseSelfRenderGWView(View view) {
        this.view = view;
    }

    public View getView() {
        return view;
    }

    public T getGW() {
        return mGW;
    }

    public void bindData(T gw) {
        mGW = gw;
    }

    /** Opens the game; its listener hears of the click. */
    public void triggerClick(Activity hostActivity) {
        if (mGW != null && mGW.getGWListener() != null) {
            mGW.getGWListener().onClicked();
        }
        triggerClickWithoutReport(hostActivity);
    }

    /** Opens the game's page without telling its listener. */
    public void triggerClickWithoutReport(Activity hostActivity) {
        if (mGW == null) {
            return;
        }
        DeeplinkManage.startDeeplink(hostActivity, mGW.getGmDplinkUrl(), mGW.getMakDplinkUrl(),
                HnGW.get().getCfg().getpName(), true);
    }

    public void onAttachedToWindow() {
    }

    public void onDetachedFromWindow() {
    }

    public void onWindowFocusChanged(boolean hasWindowFocus) {
    }

    public void onWindowVisibilityChanged(int visibility) {
    }
}
