/*
 * Stand-in for the ad SDK's download button of an app ad (the ad network is not rebuilt): a click
 * downloads the ad's app through the download-install service (DownloadInstallClient), pauses a
 * running download, or opens the installed app; the button follows the task's states. A web ad
 * (no app) reads "View details" and opens the ad's page.
 */
package com.hihonor.adsdk.base.widget.download;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.lockscreen.delaystart.IDelayStart;
import com.hihonor.dlinstall.DownloadInstallClient;
import com.hihonor.dlinstall.DownloadInstallTask;
import com.hihonor.dlinstall.state.DIDownloadPausedState;
import com.hihonor.dlinstall.state.DIDownloadSuccessState;
import com.hihonor.dlinstall.state.DIDownloadingState;
import com.hihonor.dlinstall.state.DIInstallingState;
import com.hihonor.dlinstall.state.DINoneState;
import com.hihonor.dlinstall.state.DIState;
import com.hihonor.dlinstall.state.DIWaitingState;
import com.hihonor.magazine.R;

public class HnDownloadButton extends HnProgressButton implements DownloadInstallClient.StateListener {
    private Object baseAd;
    private int adSource;

    public HnDownloadButton(Context context) {
        this(context, null);
    }

    public HnDownloadButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> handleClick());
    }

    public static void onButtonClick(HnDownloadButton button, View view) {
        button.handleClick();
    }

    public void setBaseAd(Object ad) {
        setBaseAd(ad, 0);
    }

    public void setBaseAd(Object ad, int adSource) {
        this.baseAd = ad;
        this.adSource = adSource;
        String pkg = packageName();
        if (pkg == null && ad instanceof BaseAd) {
            reset(getContext().getString(R.string.hn_pictorial_ad_view_detail));
        } else if (pkg != null && DownloadInstallClient.isInstalled(pkg)) {
            complete();
        } else {
            DownloadInstallTask task = pkg != null ? DownloadInstallClient.findTask(pkg) : null;
            onState(task != null ? task.getState() : new DINoneState(pkg));
        }
    }

    /** Drops the ad and its download's states (a recycled page's button that shows none). */
    public void clear() {
        DownloadInstallClient.removeStateListener(this);
        baseAd = null;
        adSource = 0;
        reset();
    }

    public Object getBaseAd() {
        return baseAd;
    }

    public int getAdSource() {
        return adSource;
    }

    private String packageName() {
        return baseAd instanceof BaseAd ? ((BaseAd) baseAd).getAppPackage() : null;
    }

    /** Downloads, pauses or opens, by the button's state. */
    public void handleClick() {
        String pkg = packageName();
        if (pkg == null) {
            if (baseAd instanceof BaseAd) {
                IDelayStart.create((BaseAd) baseAd).startAdApp(false, false);
                ((BaseAd) baseAd).onClicked();
            }
            return;
        }
        switch (getState()) {
            case STATE_INSTALL_DONE:
                IDelayStart.create((BaseAd) baseAd).startAdApp(true, false);
                break;
            case STATE_START:
                DownloadInstallTask running = DownloadInstallClient.findTask(pkg);
                if (running != null) {
                    running.pause();
                }
                break;
            case STATE_IDLE:
            case STATE_PAUSE:
                DownloadInstallClient.addStateListener(this);
                DownloadInstallClient.createTask(pkg, null).start();
                ((BaseAd) baseAd).onClicked();
                break;
            default:
                break;
        }
    }

    @Override
    public void onState(DIState state) {
        String pkg = packageName();
        if (state == null || pkg == null || !pkg.equals(state.getPkgName())) {
            return;
        }
        if (state instanceof DIDownloadingState) {
            DIDownloadingState d = (DIDownloadingState) state;
            updateProgressBy(d.getTotalSize() > 0 ? 100f * d.getCurrSize() / d.getTotalSize() : 0);
        } else if (state instanceof DIDownloadPausedState) {
            DIDownloadPausedState p = (DIDownloadPausedState) state;
            pause(p.getTotalSize() > 0 ? 100f * p.getCurrSize() / p.getTotalSize() : 0);
        } else if (state instanceof DIWaitingState) {
            waiting(getContext().getString(R.string.ads_button_waiting), getProgress());
        } else if (state instanceof DIDownloadSuccessState || state instanceof DIInstallingState) {
            installing();
        } else if (DownloadInstallClient.isInstalled(pkg)) {
            complete();
            DownloadInstallClient.removeStateListener(this);
        } else {
            reset();
        }
    }
}
