/*
 * Receives the result of a keyguard dismiss request and reports it through AdReporter2, then
 * starts a game download only when the dismiss succeeded. The three callbacks each call the
 * superclass first, derive the game package name (empty when gameInfo or its package name is
 * null), and send the same report. Only the third report argument differs: "999" on cancel, "-1"
 * on error, "0" on success. All state is captured in final fields by the constructor and read back
 * in the callbacks.
 */
package com.dorbebex.pictorial.repository;

import android.app.Activity;
import android.app.KeyguardManager;

import com.dorbebex.pictorial.configuration.SystemParamsManager;
import com.dorbebex.pictorial.entities.GameInfoVo;

import unnamed.AdReporter2;
import unnamed.BaseActivity;
import unnamed.DebugLogger;
import unnamed.Logger2;
import unnamed.PictorialGroupData;

public final class UnlockDismissCallback extends KeyguardManager.KeyguardDismissCallback {
    /**
     * Passed unchanged as the first report argument in all three callbacks.
     */
    public final int reportCode;
    public final GameRepository repository;
    public final String pageSource;
    public final boolean fromLockScreen;
    public final int requestType;
    public final GameInfoVo gameInfo;
    /**
     * Only its viewType is used; a null adInfo sends a null view type in the report.
     */
    public final PictorialGroupData adInfo;
    /**
     * Forwarded as the group data to startDownload after a successful dismiss.
     */
    public final PictorialGroupData extra;
    public final Activity activity;

    public UnlockDismissCallback(GameInfoVo gameInfoVo, int reportCode, PictorialGroupData adInfo, Activity callerActivity, GameRepository gameRepository, String pageSource, PictorialGroupData extra, Activity activity, boolean fromLockScreen, int requestType) {
        super();
        this.gameInfo = gameInfoVo;
        this.reportCode = reportCode;
        this.adInfo = adInfo;
        this.repository = gameRepository;
        this.pageSource = pageSource;
        this.extra = extra;
        this.activity = activity;
        this.fromLockScreen = fromLockScreen;
        this.requestType = requestType;
    }

    @Override // android.app.KeyguardManager.KeyguardDismissCallback
    public final void onDismissCancelled() {
        super.onDismissCancelled();
        GameInfoVo gameInfoVo = this.gameInfo;
        // A null gameInfo or null package name both end up as the empty string, so the report
        // always gets a non-null package argument, while the impression id stays null when
        // gameInfo is null.
        String gamePackageName = gameInfoVo == null ? null : gameInfoVo.getGamePackageName();
        if (gamePackageName == null) {
            gamePackageName = "";
        }
        AdReporter2.report(this.reportCode, this.adInfo == null ? null : Integer.valueOf(this.adInfo.viewType), "999", gamePackageName, gameInfoVo == null ? null : gameInfoVo.getImpId(), "7", "0");
        // After a cancel, this only logs the ad-open-later flag read from the SystemParamsManager
        // instance; no other action follows.
        DebugLogger.logFlag("requestKeyGuardUnlock onDismissCancelled adOpenLater:", "AdExts", SystemParamsManager.InstanceHolder.getInstance().isAdOpenLaterWhenBeCancel());
    }

    @Override // android.app.KeyguardManager.KeyguardDismissCallback
    public final void onDismissError() {
        super.onDismissError();
        GameInfoVo gameInfoVo = this.gameInfo;
        String gamePackageName = gameInfoVo == null ? null : gameInfoVo.getGamePackageName();
        if (gamePackageName == null) {
            gamePackageName = "";
        }
        AdReporter2.report(this.reportCode, this.adInfo == null ? null : Integer.valueOf(this.adInfo.viewType), "-1", gamePackageName, gameInfoVo == null ? null : gameInfoVo.getImpId(), "7", "0");
        // Same as the cancel path: the error is reported and the flag is logged, and no download
        // starts.
        DebugLogger.logFlag("requestKeyGuardUnlock onDismissError adOpenLater:", "AdExts", SystemParamsManager.InstanceHolder.getInstance().isAdOpenLaterWhenBeCancel());
    }

    @Override // android.app.KeyguardManager.KeyguardDismissCallback
    public final void onDismissSucceeded() {
        super.onDismissSucceeded();
        GameInfoVo gameInfoVo = this.gameInfo;
        String gamePackageName = gameInfoVo == null ? null : gameInfoVo.getGamePackageName();
        if (gamePackageName == null) {
            gamePackageName = "";
        }
        AdReporter2.report(this.reportCode, this.adInfo == null ? null : Integer.valueOf(this.adInfo.viewType), "0", gamePackageName, gameInfoVo == null ? null : gameInfoVo.getImpId(), "7", "0");
        Logger2.d("AdExts", "requestKeyGuardUnlock onDismissSucceeded");
        GameRepository gameRepository = this.repository;
        String pageSource = this.pageSource;
        PictorialGroupData pictorialGroupData = this.extra;
        Activity activity = this.activity;
        // A caller activity that is not a BaseActivity is passed on as null instead of causing a
        // cast failure.
        BaseActivity baseActivity = activity instanceof BaseActivity ? (BaseActivity) activity : null;
        boolean fromLockScreen = this.fromLockScreen;
        // The last argument is computed here rather than stored: it is true only when requestType
        // equals 10, and false for any other value.
        gameRepository.startDownload(pageSource, pictorialGroupData, baseActivity, fromLockScreen, this.requestType == 10);
    }
}
