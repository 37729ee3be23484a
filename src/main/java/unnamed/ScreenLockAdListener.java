/*
 * Bridges one ad load callback to a suspended caller. The constructor captures the request's start
 * time, slot, type, count, id and trigger, and each callback works out the elapsed time from that
 * start, logs it and reports it. onAdLoaded hands the list to the optional dispatch and then
 * resumes the continuation with it. onFailed resumes with null instead. Both resume only while the
 * continuation is still active.
 */
package unnamed;

import com.hihonor.adsdk.lockscreen.api.ScreenLockAdLoadListener;
import com.hihonor.adsdk.lockscreen.api.ScreenLockExpressAd;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.CancellableContinuationImpl;

/**
 * Load listener of one lock-screen ad request (AdManager.loadScreenLockAd): reports the result with
 * the request's slot, type and timing, hands loaded ads to the caller's dispatch, and resumes the
 * waiting coroutine once, with the ads or, on failure, with null.
 */
public final class ScreenLockAdListener implements ScreenLockAdLoadListener {
    /**
     * Wall-clock millis when the request began; each callback subtracts it from the current time
     * to get the duration it reports.
     */
    private final long startTime;
    private final int adType;
    private final String slotId;
    private final int adNum;
    private final String requestId;
    private final String triggerType;
    private final CancellableContinuationImpl waiter;
    /**
     * Optional receiver of the loaded list; when null, only the continuation sees the ads.
     */
    private final Function1 dispatch;

    public ScreenLockAdListener(long startTime, int adType, String slotId, int adNum, String requestId,
                                String triggerType, CancellableContinuationImpl waiter, Function1 dispatch) {
        this.startTime = startTime;
        this.adType = adType;
        this.slotId = slotId;
        this.adNum = adNum;
        this.requestId = requestId;
        this.triggerType = triggerType;
        this.waiter = waiter;
        this.dispatch = dispatch;
    }

    @Override
    public void onAdLoaded(List<ScreenLockExpressAd> list) {
        long elapsed = System.currentTimeMillis() - startTime;
        Logger2.d("ADManager_TAG", "getAdDataEnd, onAdLoaded -> " + (list != null ? list.size() : null));
        // When the SDK gives no list, the count is null rather than 0 in both the log and the
        // report.
        AdRequestHelper.reportLoaded(slotId, adType, adNum, requestId, "0", null,
                list != null ? list.size() : null, elapsed, triggerType, null, 0L);
        // Dispatch runs before the resume, so it has seen the ads by the time the waiting caller
        // continues.
        if (dispatch != null) {
            dispatch.invoke(list);
        }
        // isActive is false once the continuation is cancelled or already resumed, and the resume
        // is skipped then, so each wait gets at most one result.
        if (waiter.isActive()) {
            waiter.resumeWith(list);
        }
    }

    @Override
    public void onFailed(String code, String msg) {
        long elapsed = System.currentTimeMillis() - startTime;
        Logger2.d("ADManager_TAG", "getAdDataEnd, onFailed -> " + code + ", msg -> " + msg);
        // Only types 1 and 8 overwrite AdDefaults' last error fields; other types leave the
        // earlier values there.
        if (adType == 1 || adType == 8) {
            AdDefaults.lastError = code;
            AdDefaults.lastErrorMessage = msg;
        }
        // A null code is reported as "-1", so onFailed(null, "timeout") reports "-1" with that
        // message.
        AdRequestHelper.reportFailure(slotId, adType, adNum, requestId, code == null ? "-1" : code, msg,
                null, elapsed, triggerType, null, 0L, 1536);
        if (waiter.isActive()) {
            // The caller gets null on failure and must read null as no ads.
            waiter.resumeWith(null);
        }
    }
}
