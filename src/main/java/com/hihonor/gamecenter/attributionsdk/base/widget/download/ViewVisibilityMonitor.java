/*
 * Tracks visibility for the download button. When the view hides, it only logs the show duration
 * and shown percentage, and becoming visible triggers nothing.
 */
package com.hihonor.gamecenter.attributionsdk.base.widget.download;

import android.util.Log;
import android.view.View;

import unnamed.CommonUtils;
import unnamed.ViewMonitor;

public final class ViewVisibilityMonitor extends ViewMonitor {
    public ViewVisibilityMonitor(View view) {
        super(view);
    }

    @Override
    public final void onViewHide(int showPercent, long showDuration) {
        Object[] args = {Long.valueOf(showDuration), Integer.valueOf(showPercent)};
        Log.d(CommonUtils.buildTag("HnDownloadButton"), String.format("onViewHide#showDuration %s, showPercent %s", args));
    }

    @Override
    public final void onViewShow() {
    }
}
