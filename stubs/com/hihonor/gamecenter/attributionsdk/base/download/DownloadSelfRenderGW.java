/*
 * Stand-in for the game centre SDK's self-rendered download promotion (the game centre is not
 * rebuilt): what the app's own view of a game hands its clicks to.
 */
package com.hihonor.gamecenter.attributionsdk.base.download;

import android.app.Activity;

public interface DownloadSelfRenderGW {
    /** A click on the promotion's view. */
    void callViewOnClick(Activity hostActivity);

    /** A click on its download button. */
    void callButtonOnClick(Activity hostActivity);
}
