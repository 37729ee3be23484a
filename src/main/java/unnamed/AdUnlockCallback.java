/*
 * Handles the three outcomes of a keyguard-dismiss request made for an ad. Every outcome first
 * reports an action code with the ad and its position. On cancel or error, the code reads a shared
 * flag from SystemParamsManager; when the flag is set it reports a show failure, and on cancel it
 * also asks the activity to show a float window. On success it instead clears the float window on
 * the pictorial activity and hands the click on to the ad label view.
 */
package unnamed;

import kotlin.Unit;

import android.app.Activity;
import android.app.KeyguardManager;

import com.hihonor.adsdk.base.api.BaseAd;
import com.dorbebex.pictorial.configuration.SystemParamsManager;
import com.dorbebex.pictorial.main.ui.widget.AdLabelView;

public final class AdUnlockCallback extends KeyguardManager.KeyguardDismissCallback {

    public final BaseAd ad;
    public final int adPosition;
    public final AdLabelView adLabelView;
    public final Activity activity;
    /**
     * This activity's float window is cleared on success. It is kept apart from activity, which is
     * used only on cancel.
     */
    public final BasePictorialActivity onUnlock;

    public AdUnlockCallback(BaseAd baseAd, int i, Activity activity,
                     BasePictorialActivity pictorialBaseActivity,
                     AdLabelView adLabelView) {
        super();
        this.ad = baseAd;
        this.adPosition = i;
        this.activity = activity;
        this.onUnlock = pictorialBaseActivity;
        this.adLabelView = adLabelView;
    }

    @Override
    public final void onDismissCancelled() {
        super.onDismissCancelled();
        BaseAd baseAd = this.ad;
        AdReporter.reportAction("999", baseAd, "2", this.adPosition);
        Object obj = SystemParamsManager.instanceLock;
        boolean isAdOpenLaterWhenBeCancel = SystemParamsManager.InstanceHolder.getInstance().isAdOpenLaterWhenBeCancel();
        DebugLogger.logWithFlag("requestKeyGuardUnlock onDismissCancelled adOpenLater:", "AdExts",
                isAdOpenLaterWhenBeCancel);
        // A cancelled dismiss leads to a float-window show only when the flag is set; otherwise
        // only the action report above is sent.
        if (isAdOpenLaterWhenBeCancel) {
            int i = this.adPosition;
            Activity activity = this.activity;
            // Result-style outcome: null or Unit on success, a failure holder on error
            Object outcome;
            try {
                AdReporter.reportShowFail(i, baseAd, "6");
                outcome = null;
                // If the activity does not implement ActivityCallback, no window is shown and
                // outcome stays null.
                ActivityCallback callback = activity instanceof ActivityCallback ? (ActivityCallback) activity : null;
                if (callback != null) {
                    ActivityCallback.DefaultImpls.showFloatWindow(callback, baseAd, i, AdDataMapper.map(baseAd), null,
                            null, 52);
                    outcome = Unit.a;
                }
            } catch (Throwable th) {
                // Any throw from the report or the window call is caught here, so it does not
                // escape the keyguard callback; it is logged below.
                outcome = ResultFailure.of(th);
            }
            Throwable error = ResultUnwrapper.errorOf(outcome);
            if (error != null) {
                StringBuilder sb2 = new StringBuilder("Caught an error when calls showFloatWindow. The error's msg : ");
                ErrorLogger2.logError(error, sb2, "AdExts");
            }
        }
    }

    @Override
    public final void onDismissError() {
        super.onDismissError();
        BaseAd baseAd = this.ad;
        int i = this.adPosition;
        AdReporter.reportAction("-1", baseAd, "2", i);
        Object obj = SystemParamsManager.instanceLock;
        boolean isAdOpenLaterWhenBeCancel = SystemParamsManager.InstanceHolder.getInstance().isAdOpenLaterWhenBeCancel();
        DebugLogger.logWithFlag("requestKeyGuardUnlock onDismissError adOpenLater:", "AdExts",
                isAdOpenLaterWhenBeCancel);
        // An error reports a show failure with its own code but, unlike a cancel, shows no float
        // window.
        if (isAdOpenLaterWhenBeCancel) {
            AdReporter.reportShowFail(i, baseAd, "7");
        }
    }

    @Override
    public final void onDismissSucceeded() {
        super.onDismissSucceeded();
        AdReporter.reportAction("0", this.ad, "2", this.adPosition);
        Logger2.info("AdExts",
                "requestKeyGuardUnlock onDismissSucceeded");
        // The float window is cleared before the click is handed on to the label view.
        this.onUnlock.clearFloatWindow();
        AdLabelView.callSuperHandleClick(this.adLabelView);
    }
}
