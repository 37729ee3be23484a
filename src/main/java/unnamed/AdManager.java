/*
 * Loads ads through the ad SDK and reports each request, load and failure through AdRequestHelper.
 * loadScreenLockAd fetches screen-lock ads for one slot; getPicTextAdData fetches detail, bar and
 * flow picture-text ads in one call; getTagAdData fetches tag ads. Each of the three wraps the
 * caller's Continuation, hands the waiter to an SDK load listener and returns the waiter's result,
 * so the coroutine stays suspended until that listener resumes it. Screen-lock and tag requests
 * also record their request id, start time and cleared error fields in AdDefaults, and count calls
 * in requestCount and tagRequestCount. getAdData takes the detail ads cached in AdManager2 and
 * starts the next pre-request.
 */
package unnamed;

import kotlin.jvm.internal.Ref;

import kotlin.jvm.functions.Function1;

import kotlin.coroutines.Continuation;
import kotlin.Pair;
import kotlinx.coroutines.CancellableContinuationImpl;
import kotlin.coroutines.SafeContinuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import java.util.Arrays;
import kotlin.collections.CollectionsKt;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import android.os.SystemClock;

import com.dorbebex.pictorial.datamanager.db.database.AdSlotManager;
import com.dorbebex.pictorial.datamanager.db.database.AdSlotManagerKt;
import com.hihonor.adsdk.base.AdSlot;
import com.hihonor.adsdk.base.AdSlotUnit;
import com.hihonor.adsdk.base.NegativeFeedback;
import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.base.api.BaseExpressAd;
import com.hihonor.adsdk.base.api.feed.AdDislike;
import com.hihonor.adsdk.base.api.feed.PictureTextExpressAd;
import com.hihonor.adsdk.lockscreen.ScreenLockAdLoad;
import com.hihonor.adsdk.picturetextad.PictureTextAdLoad;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

public final class AdManager {

    /**
     * Every slot id below is decrypted once, when the class is initialized, and getAdTypeForUnit
     * compares against these values with equals.
     */
    public static final String slotIdOne;
    
    public static final String slotIdTwo;
    
    public static final String feedSlotId;
    
    public static final String tagSlotId;
    
    public static final String detailBarSlotId;
    
    public static final String flowSlotId;
    
    public static final String detailSlotId;
    
    public static final String bannerSlotId;
    
    public static final String bannerAltSlotId;
    
    public static final String feedAltSlotId;
    
    public static final String tagGameSlotId;
    
    /**
     * Starts at -1 and grows by one on each loadScreenLockAd call, so it reads 0 after the first
     * call.
     */
    public static int requestCount;
    
    /**
     * Starts at -1 and grows by one on each getTagAdData call made in pictorial mode; calls
     * outside it leave it unchanged.
     */
    public static int tagRequestCount;

    /** Load types of an ad request: from the SDK's cache, or from the ad server. */
    public static final int AD_REQUEST_TYPE_CACHE = 0;

    public static final int AD_REQUEST_TYPE_REAL_TIME = 1;
    
    /**
     * Arrays.asList gives a fixed-size list, so add or remove on it throw while set works.
     */
    public static final List<Integer> defaultIndustryIds;

    static {
        slotIdOne = SecurePreferences.decryptString("31383430363633323838333635343439323136");
        
        slotIdTwo = SecurePreferences.decryptString("31416973444a3671436e79655448634252622b59492f4836636f374d54586b6e316e6a4177496547764a633d");
        
        feedSlotId = SecurePreferences.decryptString("31383430363633373033343034343132393238");
        
        tagSlotId = SecurePreferences.decryptString("31383435383139353337333537393330343936");
        
        detailBarSlotId = SecurePreferences.decryptString("31383732393533363135303532313737343038");
        
        flowSlotId = SecurePreferences.decryptString("31383732393535303135303835393438393238");
        
        detailSlotId = SecurePreferences.decryptString("31393030313134393933313135393535323030");
        
        bannerSlotId = SecurePreferences.decryptString("31393132343135383337393130383539373736");
        
        bannerAltSlotId = SecurePreferences.decryptString("31393232323535353130363234393237373434");
        
        feedAltSlotId = SecurePreferences.decryptString("31393232323535383139373532333431353034");
        
        tagGameSlotId = SecurePreferences.decryptString("31393332303732323537333935363231383838");
        
        requestCount = -1;
        tagRequestCount = -1;
        defaultIndustryIds = Arrays.asList(new Integer[]{0, 2, 4});
    }

    /**
     * Bit 4 of force drops the message and reports null in its place; every call reports failure
     * code "-4" with an empty request id and zero times.
     */
    public static final void logAdEvent(int slotIndex, int force, String slotId, String message) {
        String str = (force & 4) != 0 ? null : message;
        AdRequestHelper.reportFailure(slotId, slotIndex, 1, "", "-4", str, null, 0L, null, null, 0L, 1920);
    }

    // Load screen lock ad
    public static final Object loadScreenLockAd(
            int adNum, String requestId, int slotIndex,
            Function1 dispatchLambda, Continuation continuation2, int force) {

        // Bit 8 of force replaces the caller's slotIndex with 1, and bit 0x10 drops the dispatch
        // lambda, so the listener then gets null.
        if ((force & 8) != 0) {
            slotIndex = 1;
        }
        Function1 screenLockAdListener = (force & 0x10) != 0 ? null : dispatchLambda;
        
        // The waiter wraps the intercepted continuation in mode 1. initCancellability must run
        // before the waiter is handed out, or it cannot be cancelled or suspended.
        CancellableContinuationImpl resumeWaiter = new CancellableContinuationImpl(
                IntrinsicsKt.intercepted(continuation2), 1);
        resumeWaiter.initCancellability();
        
        LogUtil.verbose("ADManager_TAG", 
                "getAdDataStart, -------------------------------------, adType -> " + slotIndex + ", loadType -> " + adNum);
        
        // Taken before any reporting, so the listener measures the whole request from here.
        long startTime = System.currentTimeMillis();
        
        // Only slot types 1 and 8 record the request in AdDefaults; the call also clears the last
        // error and message there, so a new request does not show an older failure.
        if (slotIndex == 1 || slotIndex == 8) {
            AdDefaults.requestId = requestId;
            AdDefaults.startTime = System.currentTimeMillis();
            AdDefaults.loadType = adNum;
            AdDefaults.lastRequestTime = System.currentTimeMillis();
            AdDefaults.lastError = null;
            AdDefaults.lastErrorMessage = null;
            Long recordedStartTime = AdDefaults.startTime;
            LogUtil.debug("AdStateCrashManager_TAG", 
                    "recodeRequestSlideScreenAd -> " + AdDefaults.startTime);
        }
        
        // The two constants are always equal, so the counter grows on every call.
        if (Intrinsics.areEqual("0", "0")) {
            requestCount++;
        }

        Pair adIdPair = AdRequestHelper.getAdIdPair();
        
        // Resolve ad slot
        String adSlot;
        // Type 12 takes the banner slot and every other type the feed slot, each with a tablet
        // variant; for example, slotIndex 12 on a tablet resolves to bannerAltSlotId.
        if (slotIndex == 12) {
            adSlot = DeviceUtil.isTablet() ? bannerAltSlotId : bannerSlotId;
        } else {
            adSlot = DeviceUtil.isTablet() ? feedAltSlotId : feedSlotId;
        }
        
        LogUtil.info("ADManager_TAG", 
                "getAdData, slotId -> " + adSlot + ", AdType -> " + slotIndex);
        
        // The request is reported with trigger "0" and both ad ids before the SDK is asked, so a
        // failure reported later has a matching request entry.
        AdRequestHelper.reportRequest(
                requestId, adNum, adSlot, slotIndex, 
                "0", (String) adIdPair.getFirst(), (String) adIdPair.getSecond(), null);

        AdSlot adSlotObj = new AdSlot.Builder()
                .setSlotId(adSlot)
                .setRenderType(1)
                .setLoadType(adNum)
                .setAdContext(AdRequestHelper.getAdContext())
                .build();
        
        com.hihonor.adsdk.lockscreen.ScreenLockAdLoad.Builder builder = 
                new com.hihonor.adsdk.lockscreen.ScreenLockAdLoad.Builder();
        builder.setAdSlot(adSlotObj);
        builder.setScreenLockAdLoadListener(
                new ScreenLockAdListener(startTime, slotIndex, adSlot, adNum, requestId, "0", resumeWaiter, screenLockAdListener));
        
        // The listener gets the waiter and the start time, so whatever it does with them happens
        // after loadAd returns.
        builder.build().loadAd();
        
        // getResult gives the coroutine-suspended marker while the waiter is still open, and the
        // value itself if it was resumed during loadAd.
        return resumeWaiter.getResult();
    }

    /**
     * Maps a slot id back to its ad type; checks run in order, the first equal id wins, and an
     * unmatched id gives 0.
     */
    public static final int getAdTypeForUnit(String adUnitId, boolean isGameAd) {
        if (adUnitId.equals(bannerSlotId)) {
            return 12;
        }
        if (adUnitId.equals(feedSlotId)) {
            return 1;
        }
        if (adUnitId.equals(tagSlotId)) {
            return 2;
        }
        if (adUnitId.equals(detailBarSlotId)) {
            return 3;
        }
        if (adUnitId.equals(flowSlotId)) {
            return 4;
        }
        // The detail slot serves both kinds; isGameAd picks 14 over 10, the same types
        // getPicTextAdData reports for barAd.
        if (adUnitId.equals(detailSlotId)) {
            return isGameAd ? 14 : 10;
        }
        return adUnitId.equals(tagGameSlotId) ? 15 : 0;
    }

    // Load picture-text ad data
    public static final Object getPicTextAdData(
            String requestId, boolean detailAd, boolean barAd, boolean flowAd,
            int flowAdCount, boolean isGameAd, Continuation continuation) {

        // SafeContinuation lets a resume that happens inside this method hand its value straight
        // to getOrThrow.
        SafeContinuation resultWaiter = new SafeContinuation(
                IntrinsicsKt.intercepted(continuation));
        
        LogUtil.debug("ADManager_TAG", 
                "getPicTextAdData barAd:" + barAd + ", detailAd: " + detailAd + 
                ", flowAd: " + flowAd + ", flowAdCount: " + flowAdCount + " ");
        
        // Outside pictorial mode nothing is requested; resuming with null at once makes getOrThrow
        // return null without suspending.
        if (!SessionInfo.isInPictorial) {
            LogUtil.debug("ADManager_TAG", 
                    "getPicTextAdData, isInPictorial is false, don't request tag ad");
            resultWaiter.resumeWith(null);
        } else {
            // Check if any ad slot is enabled
            if (barAd || detailAd || flowAd) {
                long startTimeMillis = System.currentTimeMillis();
                // The callback holds this reference, and its value is filled in only just before
                // loadAd, so the callback sees the time loading began, not the time it was built.
                Ref.LongRef pictorialRequest = new Ref.LongRef();
                
                Pair adIdPair = AdRequestHelper.getAdIdPair();
                LinkedHashMap linkedHashMap = new LinkedHashMap();
                ArrayList slotUnits = new ArrayList();
                
                String adId1 = (String) adIdPair.getFirst();
                String adId2 = (String) adIdPair.getSecond();
                
                // barAd requests detailSlotId, one ad at priority 0, and reports it as type 14 for
                // games or 10 otherwise.
                if (barAd) {
                    LogUtil.debug("ADManager_TAG", "DetailAdData request begin enter：");
                    String adSlot = detailSlotId;
                    AdSlotUnit slotUnit = new AdSlotUnit(adSlot, 1);
                    slotUnit.setPriority(0);
                    slotUnits.add(slotUnit);
                    
                    int adType = isGameAd ? 14 : 10;
                    AdRequestHelper.reportRequest(requestId, 1, adSlot, adType, "2", adId1, adId2, new Integer(1));
                }
                // detailAd requests detailBarSlotId, one ad at priority 0, reported as type 3.
                if (detailAd) {
                    String adSlot = detailBarSlotId;
                    AdSlotUnit slotUnit = new AdSlotUnit(adSlot, 1);
                    slotUnit.setPriority(0);
                    slotUnits.add(slotUnit);
                    AdRequestHelper.reportRequest(requestId, 1, adSlot, 3, "2", adId1, adId2, new Integer(1));
                }
                // The flow unit asks for flowAdCount ads with no priority set. isGameAd switches
                // both the slot, to tagGameSlotId, and the reported type, from 4 to 15.
                if (flowAd) {
                    String adSlot = isGameAd ? tagGameSlotId : flowSlotId;
                    int adType = isGameAd ? 15 : 4;
                    slotUnits.add(new AdSlotUnit(adSlot, flowAdCount));
                    AdRequestHelper.reportRequest(requestId, 1, adSlot, adType, "2", adId1, adId2, new Integer(flowAdCount));
                }

                StringBuilder sb = new StringBuilder("DetailAdData request begin ");
                // Builds a log line of shortened slot ids, one per unit, in request order.
                ArrayList slotIdList = new ArrayList(CollectionsKt.collectionSizeOrDefault(slotUnits, 10));
                Iterator it = slotUnits.iterator();
                while (it.hasNext()) {
                    String slotId = ((AdSlotUnit) it.next()).getAdUnitId();
                    // Test ids are logged as empty; other ids longer than three characters keep
                    // only their last three, so "abcdef" logs as "def" and "ab" stays "ab".
                    if (ConstantValues.isTestUnitId(slotId)) {
                        slotId = "";
                    } else if (slotId.length() > 3) {
                        slotId = slotId.substring(slotId.length() - 3);
                    }
                    slotIdList.add(slotId);
                }
                LogUtil.debug("ADManager_TAG", sb.append(String.join(", ", slotIdList)).toString());

                // All units go in one AdSlot with a 10000 ms timeout. No load type is set here,
                // unlike the single-slot requests.
                AdSlot adSlot = new AdSlot.Builder()
                        .setSlotUnitList(slotUnits)
                        .setRenderType(1)
                        .setAdContext(AdRequestHelper.getAdContext())
                        .setTimeOutMillis(10000L)
                        .build();
                
                com.hihonor.adsdk.picturetextad.PictureTextAdLoad.Builder builder = 
                        new com.hihonor.adsdk.picturetextad.PictureTextAdLoad.Builder();
                builder.setAdSlot(adSlot);
                builder.setPictureTextAdLoadListener(
                        new PictureTextAdCallback(
                                startTimeMillis, barAd, isGameAd, requestId, 
                                detailAd, flowAd, resultWaiter, linkedHashMap, pictorialRequest));
                
                com.hihonor.adsdk.picturetextad.PictureTextAdLoad loadAd = builder.build();
                // Set after build and before loadAd, so the timestamp excludes setup and the
                // callback can compute how long loading took.
                pictorialRequest.element = SystemClock.elapsedRealtime();
                loadAd.loadAd();
            } else {
                // With none of the three slot flags set, the waiter resumes with null and no
                // request or report is made.
                resultWaiter.resumeWith(null);
            }
        }
        // Returns the value at once if the waiter was already resumed; otherwise returns the
        // suspended marker.
        return resultWaiter.getOrThrow();
    }

    // Applies the defaults selected by the mask, then calls getPicTextAdData
    public static final Object fetchGuessLikeIntervalList(
            String requestId, boolean detailAd, boolean barAd, boolean flowAd,
            int flowAdCount, boolean isGameAd, Continuation continuation, int force) {

        // Each set bit of force resets one argument before delegating: 2 clears detailAd, 4 clears
        // barAd, 0x10 zeroes flowAdCount, 0x20 clears isGameAd. For example, force 6 turns off
        // both detail requests. flowAd is always passed through.
        return getPicTextAdData(
                requestId, 
                (force & 2) == 0 ? detailAd : false,
                (force & 4) == 0 ? barAd : false,
                flowAd,
                (force & 0x10) == 0 ? flowAdCount : 0,
                (force & 0x20) == 0 ? isGameAd : false,
                continuation);
    }

    // Load tag ad data
    public static final Object getTagAdData(
            int adNum, String requestId, List industryIds, int slotIndex, Integer adCount,
            Continuation continuation2, int force) {

        // Bit 0x10 of force replaces slotIndex with 2 and bit 0x20 drops adCount, so the SDK's own
        // count is used.
        if ((force & 0x10) != 0) {
            slotIndex = 2;
        }
        Integer adCountVal = (force & 0x20) != 0 ? null : adCount;
        
        SafeContinuation resultWaiter = new SafeContinuation(
                IntrinsicsKt.intercepted(continuation2));
        
        LogUtil.debug("ADManager_TAG", 
                "getTagAdDataStart, industryIds -> " + industryIds);
        
        // Outside pictorial mode the waiter resumes with null, as in getPicTextAdData.
        if (!SessionInfo.isInPictorial) {
            LogUtil.debug("ADManager_TAG", 
                    "getTagAdData, isInPictorial is false, don't request tag ad");
            resultWaiter.resumeWith(null);
        } else {
            // Records the tag request id and start time and clears all three tag error fields
            // before the request, so each request starts from a clean state.
            long startTimeMillis = System.currentTimeMillis();
            Long previousStartTime = AdDefaults.startTime;
            AdDefaults.tagStartTime = System.currentTimeMillis();
            AdDefaults.tagRequestId = requestId;
            LogUtil.debug("AdStateCrashManager_TAG", 
                    "recodeRequestTagAd -> " + AdDefaults.tagStartTime);
            AdDefaults.tagError = null;
            AdDefaults.tagErrorCode = null;
            AdDefaults.tagErrorMessage = null;
            Long currentStartTime = AdDefaults.startTime;
            
            if (Intrinsics.areEqual("0", "0")) {
                tagRequestCount++;
            }
            
            Pair adIdPair = AdRequestHelper.getAdIdPair();
            String adId1 = (String) adIdPair.getFirst();
            String adId2 = (String) adIdPair.getSecond();
            String adSlot = tagSlotId;
            
            // Reported with trigger "0" before the industry-id check, so even a request with no
            // industry ids is counted.
            AdRequestHelper.reportRequest(requestId, adNum, adSlot, slotIndex, "0", adId1, adId2, null);
            
            // A null or empty list is reported as failure "-2", but the request is still built and
            // sent.
            if (industryIds == null || industryIds.isEmpty()) {
                AdRequestHelper.reportFailure(adSlot, slotIndex, adNum, requestId, "-2", "request tag ad industry ids is null", null, 0L, "0", null, 0L, 1536);
            }

            // toList copies the ids, so later changes to the caller's list do not reach the
            // AdSlot; null stays null.
            List industryIdList = industryIds != null ? CollectionsKt.toList(industryIds) : null;
            AdSlot.Builder adSlotBuilder = new AdSlot.Builder();
            adSlotBuilder.setSlotId(adSlot)
                    .setRenderType(1)
                    .setLoadType(adNum)
                    .setAdContext(AdRequestHelper.getAdContext())
                    .setIndustryIds(industryIdList);
            // setAdCount is called only when a count survives the mask.
            if (adCountVal != null) {
                adSlotBuilder.setAdCount(adCountVal);
            }
            AdSlot adSlotObj = adSlotBuilder.build();
            
            com.hihonor.adsdk.picturetextad.PictureTextAdLoad.Builder builder = 
                    new com.hihonor.adsdk.picturetextad.PictureTextAdLoad.Builder();
            builder.setAdSlot(adSlotObj);
            builder.setPictureTextAdLoadListener(
                    new TagAdLoadListener(startTimeMillis, slotIndex, adNum, requestId, "0", resultWaiter));

            com.hihonor.adsdk.picturetextad.PictureTextAdLoad loadAd = builder.build();
            loadAd.loadAd();
        }
        // As in getPicTextAdData, this is null when the request was skipped outside pictorial
        // mode.
        return resultWaiter.getOrThrow();
    }

    /**
     * The detail text ads pre-requested earlier, as an ad page with its request id (null when none
     * wait), and the next pre-request: one ad asked for each configured request time, as the topic
     * articles ask for them.
     */
    public static final Pair<AdResponse, String> getAdData() {
        Pair<List<PictureTextExpressAd>, String> cached = AdManager2.INSTANCE.getCachedDetailAds();
        // The cache is cleared before the next pre-request starts, so the same ads are never
        // returned twice and new results cannot be wiped out here.
        AdManager2.INSTANCE.setCachedDetailAds(null);
        List<String> adRequestTimeList = AdSlotManagerKt.getAdRequestTimeList(AdSlotManager.INSTANCE.getSlotConfigInfos());
        List<AdSlotUnit> allAdParams = new ArrayList<>();
        // One attempt per configured request time, using the loop index; a null time list runs no
        // iterations, and indexes with no parameter are skipped.
        for (int index = 0; adRequestTimeList != null && index < adRequestTimeList.size(); index++) {
            AdSlotUnit adParam = AdUtils2.getSingleDetailAdParam(index);
            if (adParam != null) {
                allAdParams.add(adParam);
            }
        }
        // requestAds runs only when at least one parameter was built.
        if (!allAdParams.isEmpty()) {
            AdManager2.INSTANCE.requestAds(allAdParams, true, false);
        }
        // The cached ads are copied into a new ArrayList of Object for AdResponse, and the cached
        // request id is passed through unchanged.
        return cached == null ? null : new Pair<>(new AdResponse(new ArrayList<Object>(cached.getFirst()), null), cached.getSecond());
    }

    /**
     * Failure code "-3", with 10000 ms as the time, the same value getPicTextAdData sets as its
     * timeout.
     */
    public static final void reportAdTimeout(int loadType, String slotId, String requestId) {
        AdRequestHelper.reportFailure(slotId, loadType, 1, requestId, "-3", null, null, 10000L, null, null, 0L, 1792);
    }

    public static final void onMergeResult(
            List ads, String slotId, int adNum, String requestId, long startTime, 
            long errorCode, String triggerType, String adId2, boolean removeExpressAd) {

        // A null or empty result is a failure "-1" tagged with adNum; a non-empty result is
        // reported under the type mapped from the slot id.
        if (ads == null || ((Collection) ads).isEmpty()) {
            AdRequestHelper.reportFailure(
                    slotId, adNum, 1, requestId, "-1", "null merge result", 
                    null, startTime, triggerType, null, errorCode, 512);
        } else {
            // Use ad type for unit
            int adType = getAdTypeForUnit(slotId, removeExpressAd);
            // removeExpressAd is passed as the game flag, so the detail slot reports 14 when it is
            // true and 10 otherwise.
            int size = ads.size();
            
            AdRequestHelper.reportLoaded(
                    slotId, adType, 1, requestId, "0", 
                    null, size, startTime, triggerType, adId2, errorCode);

            LogUtils.info("getPicTextAdData onAdLoaded return = adType: ", adNum, ", size: ", size, "ADManager_TAG");
        }
    }

    // Handle ad loaded callback
    public static final void onTagAdLoaded(
            List ads, String slotId, int loadType, String requestId,
            long startTime, long errorCode, String adId) {

        // Tag results use trigger "2" and a false game flag, so the tag slot id maps to type 2.
        onMergeResult(ads, slotId, loadType, requestId, startTime, errorCode, "2", adId, false);
    }

    // Set dislike feedback
    public static final void uploadFeedback(int portIndex, BaseExpressAd expressAd, String dislikeDesc) {
        // The two checks are independent, so an ad that is both a PictureTextExpressAd and a
        // BaseAd gets the dislike selection and the "15" report.
        if (expressAd instanceof PictureTextExpressAd) {
            NegativeFeedback negativeFeedback = NegativeFeedback.getNegativeFeedbackByDesc(dislikeDesc);
            AdDislike adDislike = ((PictureTextExpressAd) expressAd).getAdDislike();
            Unit unit;
            // unit is only a marker for the log line: it prints as null when the ad has no dislike
            // object.
            if (adDislike != null) {
                adDislike.onSelected(0, negativeFeedback, true);
                unit = Unit.INSTANCE;
            } else {
                unit = null;
            }
            LogUtil.debug("ADManager_TAG", "uploadFeedback: reason: " + dislikeDesc + ", adDislike: " + unit);
        }
        if (expressAd instanceof BaseAd) {
            AdReporter.report(portIndex, (BaseAd) expressAd, "15", null, null, null, null, null, 504);
        }
    }

    /**
     * Tells the lock screen that the magazine's pictures changed, so it reads them again with the
     * screen-lock ads just loaded.
     */
    public static final void notifyChange() {
        PictorialRefresher.notifyProvider("pictures");
    }

    /** The same notice after tag ads for the pictures' news slots were loaded. */
    public static final void notifyChangeWithNews() {
        notifyChange();
    }
}
