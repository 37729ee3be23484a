/*
 * Diagnoses ad failures in the background and reports ad events to analytics. checking starts a
 * coroutine on the IO dispatcher that, for each ad type, builds a fresh AdRequestParams snapshot
 * from AdDefaults, DataUtil, AdManager2 or FirstSwipeAdBlackBox. It then passes that snapshot down
 * one of two fixed handler chains until some handler's intercept returns true. reportAdEvent
 * blanks optional arguments by a bit mask, turns the rest into a string map with the session id,
 * and sends it to Analytics under a single event id. Both chains are built once in the static
 * initializer and shared by every call.
 */
package unnamed;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;
import java.util.LinkedHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

public final class AdFailCheckManager {

    /**
     * Primary chain, used for every ad type except 12 and walked in list order; the first handler
     * whose intercept returns true stops the rest, so position decides which check claims a
     * failure.
     */
    public static final ArrayList handlers;

    /**
     * Chain used only for ad type 12, with the same stop-at-first-true rule.
     */
    public static final ArrayList secondaryHandlers;

    static {
        ArrayList list = new ArrayList();

        // Entries are cast to AdHandler when walked, so anything added here must be one. The same
        // class appears several times with different int arguments, each as a separate instance,
        // and reordering these lines changes which check runs first.
        list.add(new AdRequestInterceptor(3));
        list.add(new AdFetchHandler(0));
        list.add(new AdCacheHandler(1));
        list.add(new AdFetchHandler(1));
        list.add(new AdSlotInterceptor(1));
        list.add(new AdTimeoutHandler(1));
        list.add(new AdRequestInterceptor(0));
        list.add(new AdRequestInterceptor(1));
        list.add(new AdTimeoutHandler(0));
        list.add(new AdSlotInterceptor(0));
        list.add(new AdCacheHandler(0));

        // Assigned once; each checking call walks this same list instance rather than a copy.
        handlers = list;

        ArrayList secondaryList = new ArrayList();

        // Six entries, walked in this order for type 12 only.
        secondaryList.add(new AdFilterHandler());
        secondaryList.add(new AdLimitHandler());
        secondaryList.add(new AdPriorityHandler());
        secondaryList.add(new AdRequestInterceptor(2));
        secondaryList.add(new AdLoadHandler());
        secondaryList.add(new AdCacheHandler(2));

        secondaryHandlers = secondaryList;
    }

    /**
     * Returns before any check runs. The varargs array is captured by reference and read later on
     * an IO thread, so a caller that changes it after the call changes what is checked. An empty
     * adTypes launches a task that does nothing, and adCheckParam is handed unchanged to every
     * handler.
     */
    public static void checking(final AdCheckParam adCheckParam, final int... adTypes) {
        // Coroutine body that passes each ad type through the handler chains
        // (it never suspends: the checks run straight through on the IO dispatcher)
        final class CheckingTask implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
            /**
             * Each ad type gets its own params object, so fields a handler sets for one type never
             * reach the next. A handler returning true ends only that type's chain, and the loop
             * moves on to the next type.
             */
            @Override
            public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> completion) {

                for (int adType : adTypes) {
                    AdRequestParams params;

                    // Ad type 12 goes through the secondary handlers with its own parameters
                    if (adType != 0x0C) {
                        // Parameters copied from the current defaults
                        params = new AdRequestParams(
                                null, null, null, null, null,
                                null, null, null, null, null,
                                new CopyOnWriteArrayList(AdDefaults.pictorialItems),
                                new CopyOnWriteArrayList(AdDefaults.noMatchList),
                                new CopyOnWriteArrayList(AdManager2.INSTANCE.getActiveTagAdDatas()),
                                AdDefaults.tagCursor,
                                new CopyOnWriteArrayList(AdManager2.INSTANCE.getActiveSlideAdDatas()),
                                AdDefaults.slideCursor,
                                null, null, null,
                                new CopyOnWriteArraySet(AdDefaults.noMatchTagNames),
                                null, null, null, null, null, null, null,
                                null,
                                -0x10000000,
                                15
                        );
                        // The tag request: its id, start, code ("0" when loaded) and message
                        params.startTime = AdDefaults.startTime;
                        params.tagRequestTime = AdDefaults.tagStartTime;
                        params.useTagAdTime = AdDefaults.useTagAdTime;
                        // DataUtil returns 0 before any successful tag load, and timeOrNull
                        // records that as no time rather than as epoch zero.
                        params.addTagListTime = timeOrNull(DataUtil.INSTANCE.getLastLoadTagAdSuccessTimeMillis());
                        // The same tag request id fills both sourceId and tagSpId.
                        params.sourceId = AdDefaults.tagRequestId;
                        params.tagSpId = AdDefaults.tagRequestId;
                        // The tag error code and message go into the code and track-id fields.
                        params.tagRequestCode = AdDefaults.tagErrorCode;
                        params.tagTrackId = AdDefaults.tagErrorMessage;
                        // The slide-screen request: its id, start, error code and message, load type
                        params.slideRequestTime = AdDefaults.startTime;
                        params.slideUseTime = AdDefaults.slideUseTime;
                        // The slide success time gets the same 0-to-null treatment as the tag time
                        // above.
                        params.slideAddListTime = timeOrNull(DataUtil.INSTANCE.getLastLoadAdSuccessTimeMillis());
                        params.slideSourceId = AdDefaults.requestId;
                        params.slideSpId = AdDefaults.requestId;
                        params.slideRequestCode = AdDefaults.lastError;
                        params.slideTrackId = AdDefaults.lastErrorMessage;
                        // loadType is written into both slideTagName and slideExtra.
                        params.slideTagName = AdDefaults.loadType;
                        params.slideExtra = AdDefaults.loadType;

                        // Process through primary handlers
                        for (Object handler : handlers) {
                            // If no handler returns true, all eleven run and this method does
                            // nothing more for the type.
                            if (((AdHandler) handler).intercept(
                                    adCheckParam, adType, params)) {
                                break;
                            }
                        }
                    } else {
                        // Special case for adType 0x0C (12)
                        CopyOnWriteArrayList copiedItems = new CopyOnWriteArrayList(AdDefaults.pictorialItems);

                        // Only the item list and the first-swipe request are filled here; all
                        // other slots are null or zero.
                        params = new AdRequestParams(
                                null, null, null, null, null,
                                null, null, null, null, null,
                                copiedItems,
                                null, null, 0, null, 0, null,
                                null, null, null,
                                null, null, null, null, null, null, null, null,
                                268173311,
                                0
                        );
                        // Each FirstSwipeAdBlackBox time goes through timeOrNull, so an unset 0
                        // becomes null.
                        params.firstSwipeRequestTime = timeOrNull(FirstSwipeAdBlackBox.INSTANCE.getLastRequestTime());
                        params.firstSwipeTime = AdDefaults.firstSwipeTime;
                        params.firstSwipeUseTime = timeOrNull(FirstSwipeAdBlackBox.INSTANCE.getLastUseAdTime());
                        params.firstSwipeSourceId = FirstSwipeAdBlackBox.INSTANCE.getLastRequestId();
                        // The load type is kept only when a request id exists. For example, a null
                        // id gives null, and an id with a stored load type of 2 gives Integer 2.
                        params.firstSwipeTagName = FirstSwipeAdBlackBox.INSTANCE.getLastRequestId() != null ? Integer.valueOf(FirstSwipeAdBlackBox.INSTANCE.getLastLoadType()) : null;
                        params.firstSwipeAddTime = AdDefaults.firstSwipeAddTime;

                        // Process through secondary handlers
                        for (Object handler : secondaryHandlers) {
                            // Same stop-at-first-true walk as the primary chain, over the six
                            // secondary handlers.
                            if (((AdHandler) handler).intercept(
                                    adCheckParam, adType, params)) {
                                break;
                            }
                        }
                    }
                }

                // Completes the coroutine; nothing is passed back to the caller of checking.
                return Unit.INSTANCE;
            }
        }

        // The task is launched on its own scope, and checking returns right away without waiting
        // for the handlers to finish.
        CoroutineLauncher.launch(CoroutineScopeKt.CoroutineScope(SupervisorKt.SupervisorJob(null).plus(Dispatchers.getIO())),
                null, null, new CheckingTask(), 3);
    }

    /** The load and use times are 0 until the first one: the snapshot holds no time then. */
    private static Long timeOrNull(long time) {
        // Example: 0 gives null, and 1500 gives 1500 boxed; negative values are kept as they are.
        return time == 0L ? null : Long.valueOf(time);
    }

    /**
     * Mask bit 1<<k matches the k-th parameter, counting from 0. Bits 0x1 and 0x2 (adType,
     * reasonCode) are never read, so those two cannot be dropped. Example: mask 0x60 nulls
     * requestId (0x20) and resultCode (0x40), and mask 0 keeps every argument.
     */
    public static void reportAdEvent(int adType, String reasonCode, Integer orderNum, Integer index, Integer adIndex, String requestId, String resultCode, String resultMsg, String subChannelId, String adRequestId, Integer loadType, Long requestDuration, Long readyDataDuration, Integer adRealIndex, Integer adNum, AdCheckParam adCheckParam, Integer screenLockOrderNum, Integer postpone, Integer postponePit, Integer adFrequency, Integer curAdFrequency, Integer curAdNum, Integer isFirstSwipeAdUser, Integer hasSlotInfo, String adId, String appPkg, int mask) {
        // Each set bit of mask from 0x4 upward drops the matching optional argument
        orderNum = (mask & 0x4) != 0 ? null : orderNum;
        index = (mask & 0x8) != 0 ? null : index;
        adIndex = (mask & 0x10) != 0 ? null : adIndex;
        requestId = (mask & 0x20) != 0 ? null : requestId;
        resultCode = (mask & 0x40) != 0 ? null : resultCode;
        resultMsg = (mask & 0x80) != 0 ? null : resultMsg;
        subChannelId = (mask & 0x100) != 0 ? null : subChannelId;
        adRequestId = (mask & 0x200) != 0 ? null : adRequestId;
        loadType = (mask & 0x400) != 0 ? null : loadType;
        requestDuration = (mask & 0x800) != 0 ? null : requestDuration;
        readyDataDuration = (mask & 0x1000) != 0 ? null : readyDataDuration;
        adRealIndex = (mask & 0x2000) != 0 ? null : adRealIndex;
        adNum = (mask & 0x4000) != 0 ? null : adNum;
        // Dropping adCheckParam removes is_showed, showed_count and sp_id together.
        adCheckParam = (mask & 0x8000) != 0 ? null : adCheckParam;
        screenLockOrderNum = (mask & 0x10000) != 0 ? null : screenLockOrderNum;
        postpone = (mask & 0x20000) != 0 ? null : postpone;
        postponePit = (mask & 0x40000) != 0 ? null : postponePit;
        adFrequency = (mask & 0x80000) != 0 ? null : adFrequency;
        curAdFrequency = (mask & 0x100000) != 0 ? null : curAdFrequency;
        curAdNum = (mask & 0x200000) != 0 ? null : curAdNum;
        isFirstSwipeAdUser = (mask & 0x400000) != 0 ? null : isFirstSwipeAdUser;
        hasSlotInfo = (mask & 0x800000) != 0 ? null : hasSlotInfo;
        adId = (mask & 0x1000000) != 0 ? null : adId;
        appPkg = (mask & 0x2000000) != 0 ? null : appPkg;

        LinkedHashMap linkedHashMap = new LinkedHashMap();
        // Insertion order is kept, so keys reach the tracker in the order written below, and every
        // value is a String.
        linkedHashMap.put("event_stamp", String.valueOf(System.currentTimeMillis()));
        linkedHashMap.put("ad_type", String.valueOf(adType));
        // reasonCode must be non-null, because the equals call below dereferences it.
        linkedHashMap.put("reason_code", reasonCode);
        if (screenLockOrderNum != null) {
            linkedHashMap.put("ext_screen_lock_order_num", String.valueOf(screenLockOrderNum.intValue()));
        }
        // Unlike its neighbours, order_num is written unconditionally; a null orderNum becomes the
        // text "null" through String.valueOf(Object).
        linkedHashMap.put("order_num", String.valueOf(orderNum));
        if (adIndex != null) {
            linkedHashMap.put("ad_index", String.valueOf(adIndex.intValue()));
        }
        if (index != null) {
            linkedHashMap.put("index", String.valueOf(index.intValue()));
        }
        // A missing session id is sent as an empty string, not omitted.
        String sessionId = SessionInfo.sessionId;
        if (sessionId == null) {
            sessionId = "";
        }
        linkedHashMap.put("session_id", sessionId);
        // Result code and message are reported only for reason code "5", and are dropped for any
        // other code even when passed.
        if (reasonCode.equals("5")) {
            if (resultCode != null) {
                linkedHashMap.put("ad_request_result_code", resultCode);
            }
            if (resultMsg != null) {
                linkedHashMap.put("ad_request_result_msg", resultMsg);
            }
        }
        if (requestId != null) {
            linkedHashMap.put("request_id", requestId);
        }
        if (subChannelId != null) {
            linkedHashMap.put("sub_channel_id", subChannelId);
        }
        if (adRequestId != null) {
            linkedHashMap.put("ad_request_id", adRequestId);
        }
        if (loadType != null) {
            linkedHashMap.put("load_type", String.valueOf(loadType.intValue()));
        }
        if (requestDuration != null) {
            linkedHashMap.put("ad_request_duration", String.valueOf(requestDuration.longValue()));
        }
        if (readyDataDuration != null) {
            linkedHashMap.put("ad_ready_data_duration", String.valueOf(readyDataDuration.longValue()));
        }
        if (adRealIndex != null) {
            linkedHashMap.put("ad_real_index", String.valueOf(adRealIndex.intValue()));
        }
        if (adNum != null) {
            linkedHashMap.put("ad_num", String.valueOf(adNum.intValue()));
        }
        if (adCheckParam != null) {
            linkedHashMap.put("is_showed", String.valueOf(adCheckParam.isShowed));
        }
        if (adCheckParam != null) {
            linkedHashMap.put("showed_count", String.valueOf(adCheckParam.showedCount));
        }
        if (adCheckParam != null) {
            // sp_id is added only when both adCheckParam and its spId are present.
            String spId = adCheckParam.spId;
            if (spId != null) {
                linkedHashMap.put("sp_id", spId);
            }
        }
        if (postpone != null) {
            linkedHashMap.put("postpone", String.valueOf(postpone.intValue()));
        }
        if (postponePit != null) {
            linkedHashMap.put("postpone_pit", String.valueOf(postponePit.intValue()));
        }
        if (adFrequency != null) {
            linkedHashMap.put("ad_frequency", String.valueOf(adFrequency.intValue()));
        }
        if (curAdFrequency != null) {
            linkedHashMap.put("cur_ad_frequency", String.valueOf(curAdFrequency.intValue()));
        }
        if (curAdNum != null) {
            linkedHashMap.put("cur_ad_num", String.valueOf(curAdNum.intValue()));
        }
        if (isFirstSwipeAdUser != null) {
            linkedHashMap.put("is_first_swipe_ad_user", String.valueOf(isFirstSwipeAdUser.intValue()));
        }
        if (hasSlotInfo != null) {
            linkedHashMap.put("has_slot_info", String.valueOf(hasSlotInfo.intValue()));
        }
        if (adId != null) {
            linkedHashMap.put("ad_id", adId);
        }
        if (appPkg != null) {
            linkedHashMap.put("app_pkg", appPkg);
        }
        // Every report uses this one event id, so the fields in the map are what tell events
        // apart.
        Analytics.report(Analytics.trackerHolder.getTracker(), "883902010051", linkedHashMap);
    }

}
