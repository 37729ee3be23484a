/*
 * Implements four ad checks in one class, and the kind passed to the constructor picks which one
 * runs. Kind 0 checks whether a due tag or slide-screen ad was still being requested, kind 1
 * checks tag ads against a list of unmatched order numbers, and kind 2 checks the first swipe ad.
 * Any other kind checks whether the position lies outside the configured ad slot. Each branch
 * turns the index from the AdCheckParam into a 1-based order number and compares it with the list
 * and timing state in AdRequestParams. Branches return true after reporting through
 * AdFailCheckManager.reportAdEvent and in some no-data cases, and false when nothing matched.
 */
package unnamed;

import kotlin.collections.CollectionsKt;

import kotlin.Pair;

import com.hihonor.adsdk.base.api.BaseExpressAd;
import com.dorbebex.pictorial.datamanager.network.entities.SlotConfigInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no state besides kind, so one instance per kind can serve repeated checks.
 */
public final class AdRequestInterceptor implements AdHandler {
    // Selects which interceptor this instance acts as.
    public final int kind;

    /**
     * Any int is accepted; values other than 0, 1 and 2 fall into the slot-check default branch.
     */
    public AdRequestInterceptor(int i) {
        this.kind = i;
    }

    /**
     * Lists in stateInfo are copied with toList before use, so the sizes logged and compared come
     * from one fixed snapshot even if the live lists change during the check.
     */
    @Override
    public final boolean intercept(AdCheckParam adCheckParam, int adType, AdRequestParams stateInfo) {
        switch (this.kind) {
            case 0: {
                LogHelper.logStart(adType, "start intercept adType -> ", "AdRequestingInterceptor");
                SlotConfigInfo tagSlotInfo = AdManager2.getTagAdSlotInfo();
                SlotConfigInfo slideSlotInfo = AdManager2.getSlideScreenAdSlotInfo();
                // With neither tag nor slide slot configured there is nothing to compare against,
                // so the check ends with true and reports nothing.
                if (tagSlotInfo == null && slideSlotInfo == null) {
                    LogUtil.debug("AdRequestingInterceptor", "end intercept, slot info is all null");
                    return true;
                }

                List tagAdList = CollectionsKt.toList(stateInfo.activeTagAdList);
                int index = adCheckParam.index;
                // Math.abs plus one turns a zero-based, possibly negative index into a 1-based
                // order number: index -2 gives 3, and index 0 gives 1.
                int orderNum = Math.abs(index) + 1;
                Number extScreenLockAdIndex = adCheckParam.extScreenLockAdIndex;
                // Stays null when no external index is given, which later makes isSlot false for
                // tag ads.
                Integer extScreenLockAdOrderNum = extScreenLockAdIndex != null ? Integer.valueOf(Math.abs(extScreenLockAdIndex.intValue()) + 1) : null;
                LogUtil.debug("AdRequestingInterceptor", "intercept orderNum -> " + orderNum + ", extScreenLockAdOrderNum -> " + extScreenLockAdOrderNum);
                StringBuilder tagBuilder = new StringBuilder("intercept activeTagAdListTmp.size -> ");
                LogHelper.appendList(tagAdList, tagBuilder, ", stateInfo.tagCursor -> ");
                // The tag cursor is read from count; a list no longer than the cursor has no tag
                // ad left at or beyond it.
                int tagCursor = stateInfo.count;
                LogUtils2.appendAndLog(tagBuilder, tagCursor, "AdRequestingInterceptor");
                Long startTime = stateInfo.startTime;
                // Only tag types 2 and 9 reach this test, and only when the tag list is exhausted
                // at the cursor (size 3 with cursor 3) or empty; the isEmpty check still catches
                // an empty list when the cursor is negative.
                if (tagSlotInfo != null && (adType == 2 || adType == 9) && (tagAdList.size() <= tagCursor || tagAdList.isEmpty())) {
                    // Tag ads are matched by the external screen-lock order number, not by
                    // orderNum.
                    boolean isSlot = extScreenLockAdOrderNum != null && SlotMatcher.matchesExtSlot(tagSlotInfo, extScreenLockAdOrderNum.intValue());
                    StringBuilder slotBuilder = ErrorLogger.startLog(isSlot, "intercept isSlot -> ", ", stateInfo.tagRequestTime -> ");
                    Long tagRequestTime = stateInfo.tagRequestTime;
                    slotBuilder.append(tagRequestTime).append(", stateInfo.useTagAdTime -> ");
                    Long useTagAdTime = stateInfo.useTagAdTime;
                    slotBuilder.append(useTagAdTime).append(",stateInfo.addTagListTime -> ");
                    Long addTagListTime = stateInfo.addTagListTime;
                    LogUtil.debug("AdRequestingInterceptor", slotBuilder.append(addTagListTime).toString());
                    // Reports only when this position is a tag slot, a request has started, and
                    // the use time is before the list-fill time. A missing use time counts as 0
                    // and a missing fill time as now, so a request at 1000 with neither time
                    // recorded always passes the time test.
                    if (isSlot && tagRequestTime != null && ((useTagAdTime != null ? useTagAdTime.longValue() : 0L) < (addTagListTime != null ? addTagListTime.longValue() : System.currentTimeMillis()))) {
                        // Runs from the request start to the list fill, or to now if the list was
                        // never filled: request 1000 and fill 1800 give 800.
                        Long requestCost = (addTagListTime != null ? addTagListTime.longValue() : System.currentTimeMillis()) - tagRequestTime.longValue();
                        // Use time minus check start, with either missing value taken as 0, so a
                        // missing start leaves the raw use timestamp.
                        Long useCost = (useTagAdTime != null ? useTagAdTime.longValue() : 0L) - (startTime != null ? startTime.longValue() : 0L);
                        // The tag report carries the tag source id and no tag name, unlike the
                        // slide report below.
                        AdFailCheckManager.reportAdEvent(adType, "4", orderNum, index, null, stateInfo.sourceId, null, null, null, null, null, requestCost, useCost, null, null, adCheckParam, extScreenLockAdOrderNum, null, null, null, null, null, null, null, null, null, 67004368);
                        return true;
                    }
                }

                // Reached whenever the tag block did not return, including for every non-tag ad
                // type.
                List slideAdList = CollectionsKt.toList(stateInfo.activeSlideScreenAdList);
                StringBuilder slideBuilder = new StringBuilder("intercept activeSlideScreenAdListTmp.size -> ");
                LogHelper.appendList(slideAdList, slideBuilder, ", stateInfo.slideScreenCursor -> ");
                // The slide cursor is kept in the industryId field; the same exhausted-or-empty
                // rule as for tags applies to it.
                int slideScreenCursor = stateInfo.industryId;
                LogUtils2.appendAndLog(slideBuilder, slideScreenCursor, "AdRequestingInterceptor");
                // Slide types 1 and 8 only; unlike tags, they are matched by orderNum itself.
                if (slideSlotInfo != null && (adType == 1 || adType == 8) && (slideAdList.size() <= slideScreenCursor || slideAdList.isEmpty())) {
                    boolean isSlot = SlotMatcher.matchesOrderSlot(slideSlotInfo, orderNum);
                    StringBuilder slotBuilder = ErrorLogger.startLog(isSlot, "intercept isSlot -> ", ", stateInfo.tagRequestTime -> ");
                    Long slideRequestTime = stateInfo.slideRequestTime;
                    slotBuilder.append(slideRequestTime).append(", stateInfo.useTagAdTime -> ");
                    Long slideUseTime = stateInfo.slideUseTime;
                    slotBuilder.append(slideUseTime).append(",stateInfo.addTagListTime -> ");
                    Long slideAddListTime = stateInfo.slideAddListTime;
                    LogUtil.debug("AdRequestingInterceptor", slotBuilder.append(slideAddListTime).toString());
                    // Same timing rule as the tag branch, applied to the slide request, use and
                    // add times.
                    if (isSlot && slideRequestTime != null && ((slideUseTime != null ? slideUseTime.longValue() : 0L) < (slideAddListTime != null ? slideAddListTime.longValue() : System.currentTimeMillis()))) {
                        Long requestCost = (slideAddListTime != null ? slideAddListTime.longValue() : System.currentTimeMillis()) - slideRequestTime.longValue();
                        Long useCost = (slideUseTime != null ? slideUseTime.longValue() : 0L) - (startTime != null ? startTime.longValue() : 0L);
                        // The slide report adds the slide tag name and uses the slide source id.
                        AdFailCheckManager.reportAdEvent(adType, "4", orderNum, index, null, stateInfo.slideSourceId, null, null, null, null, stateInfo.slideTagName, requestCost, useCost, null, null, adCheckParam, extScreenLockAdOrderNum, null, null, null, null, null, null, null, null, null, 67003344);
                        return true;
                    }
                }
                // Neither slot was waiting on a request, so nothing is reported.
                return false;
            }
            case 1: {
                LogHelper.logStart(adType, "start intercept adType -> ", "AdTagNoMatchInterceptor");
                // Only adType 2 is checked; every other type, 9 included, passes with false.
                if (adType != 2) {
                    return false;
                }

                int index = adCheckParam.index;
                int orderNum = Math.abs(index) + 1;
                Number extScreenLockAdIndex = adCheckParam.extScreenLockAdIndex;
                Integer extScreenLockAdOrderNum = extScreenLockAdIndex != null ? Integer.valueOf(Math.abs(extScreenLockAdIndex.intValue()) + 1) : null;
                LogUtil.debug("AdTagNoMatchInterceptor", "intercept orderNum -> " + orderNum + ", extScreenLockAdOrderNum -> " + extScreenLockAdOrderNum);
                List noMatchTagList = CollectionsKt.toList(stateInfo.noMatchList);
                Pair noMatch = null;
                // Takes the first pair whose first value equals orderNum, so later duplicates for
                // the same order are ignored; the pair's second value is sent as text in the
                // report.
                for (Object item : noMatchTagList) {
                    if (((Number) ((Pair) item).getFirst()).intValue() == orderNum) {
                        noMatch = (Pair) item;
                        break;
                    }
                }
                StringBuilder builder = new StringBuilder("intercept noMatchList -> ");
                Iterable noMatchTagNames = (Iterable) CollectionsKt.toList(stateInfo.flowAdTagNoMatchList);
                // The tag names are gathered into a new list only so they can be logged.
                ArrayList tagNames = new ArrayList<>();
                for (String tagName : (Iterable<String>) noMatchTagNames) {
                    tagNames.add(tagName);
                }
                LogUtil.debug("AdTagNoMatchInterceptor", builder.append(tagNames).toString());
                LogUtil.debug("AdTagNoMatchInterceptor", "intercept noMatchList -> " + noMatchTagList);
                LogUtil.debug("AdTagNoMatchInterceptor", "intercept noMatch -> " + noMatch);
                LogUtils2.appendId(new StringBuilder("intercept firstId -> "), adCheckParam.firstId, "AdTagNoMatchInterceptor");
                // No unmatched entry for this position means there is nothing to report.
                if (noMatch == null) {
                    return false;
                }

                // The type is passed as a fixed 2 because only that type gets this far.
                AdFailCheckManager.reportAdEvent(2, "3", orderNum, index, null, stateInfo.sourceId, null, null, (String) noMatch.getSecond(), null, null, null, null, null, null, adCheckParam, extScreenLockAdOrderNum, null, null, null, null, null, null, null, null, null, 67010256);
                return true;
            }
            case 2: {
                LogHelper.logStart(adType, "start intercept adType -> ", "FirstSwipeAdRequestingInterceptor");
                // With no first slide-screen ad data there is nothing to check, so the check ends
                // with true and reports nothing.
                if (!FirstSlideScreenAdManager.INSTANCE.hasAdData()) {
                    return true;
                }

                int index = adCheckParam.index;
                int orderNum = Math.abs(index) + 1;
                // Only index 0 yields order number 1, so only the first position is checked.
                if (orderNum != 1) {
                    return false;
                }

                PictorialGroupData pictorialData = adCheckParam.pictorialData;
                // A position already holding an ad card has nothing missing to report.
                if (pictorialData != null && pictorialData.isAdCard()) {
                    return false;
                }

                Long firstSwipeRequestTime = stateInfo.firstSwipeRequestTime;
                Long firstSwipeTime = stateInfo.firstSwipeTime;
                // Skips when a swipe time exists and the request is either missing or not earlier
                // than the swipe. Request 500 with swipe 400 returns false, while request 300 with
                // swipe 400 goes on to report; a null swipe time always goes on.
                if (firstSwipeTime != null && (firstSwipeRequestTime == null || firstSwipeRequestTime.longValue() >= firstSwipeTime.longValue())) {
                    return false;
                }

                long requestTime = firstSwipeRequestTime != null ? firstSwipeRequestTime.longValue() : 0L;
                Long firstSwipeUseTime = stateInfo.firstSwipeUseTime;
                // Request time minus use time, with either missing value taken as 0: request 2000
                // and use 1500 give 500.
                Long useCost = requestTime - (firstSwipeUseTime != null ? firstSwipeUseTime.longValue() : 0L);
                // The add time itself goes in the position where the other branches pass the
                // request cost, and no external order number is sent.
                AdFailCheckManager.reportAdEvent(adType, "4", orderNum, index, null, stateInfo.firstSwipeSourceId, null, null, null, null, stateInfo.firstSwipeTagName, stateInfo.firstSwipeAddTime, useCost, null, null, adCheckParam, null, null, null, null, null, null, null, null, null, null, 67068880);
                return true;
            }
            default: {
                LogHelper.logStart(adType, "start intercept adType -> ", "NoAdSlotInterceptor");
                SlotConfigInfo slotInfo;
                // Types 1 and 8 take the slide-screen slot config, 2 and 9 the tag slot config,
                // and any other type gets none.
                switch (adType) {
                    case 1:
                    case 8:
                        slotInfo = AdManager2.getSlideScreenAdSlotInfo();
                        break;
                    case 2:
                    case 9:
                        slotInfo = AdManager2.getTagAdSlotInfo();
                        break;
                    default:
                        slotInfo = null;
                        break;
                }

                // Without a slot config for this type the check ends with true.
                if (slotInfo == null) {
                    return true;
                }

                int index = adCheckParam.index;
                int orderNum = Math.abs(index) + 1;
                Number extScreenLockAdIndex = adCheckParam.extScreenLockAdIndex;
                Integer extScreenLockAdOrderNum = extScreenLockAdIndex != null ? Integer.valueOf(Math.abs(extScreenLockAdIndex.intValue()) + 1) : null;
                LogUtil.debug("NoAdSlotInterceptor", "intercept orderNum -> " + orderNum + ", extScreenLockAdOrderNum -> " + extScreenLockAdOrderNum);
                boolean isSlot;
                // The same type split decides the match: slide types by orderNum, tag types by the
                // external order number, which must be present.
                switch (adType) {
                    case 1:
                    case 8:
                        isSlot = SlotMatcher.matchesOrderSlot(slotInfo, orderNum);
                        break;
                    case 2:
                    case 9:
                        isSlot = extScreenLockAdOrderNum != null && SlotMatcher.matchesExtSlot(slotInfo, extScreenLockAdOrderNum.intValue());
                        break;
                    default:
                        isSlot = false;
                        break;
                }

                DebugLogger.log("intercept isSlot -> ", "NoAdSlotInterceptor", isSlot);
                // A position that matches the slot returns false with nothing reported.
                if (isSlot) {
                    return false;
                }

                PictorialGroupData pictorialData = adCheckParam.pictorialData;
                // The position is outside the slot. If it still holds ad data of this same type,
                // that ad is reported and then removed from the active ad data by its ad id and
                // request id; in every case the result is true.
                if (pictorialData != null) {
                    AdData adData = pictorialData.getStatus();
                    // Ad data of another type is left untouched.
                    if (adData != null && adData.adType == adType) {
                        Integer adOrderNum = adData.orderNum;
                        // getStatus is read again for each field, and each read checks its own
                        // result and express ad for null.
                        AdData sourceData = pictorialData.getStatus();
                        String source = sourceData != null ? sourceData.source : null;
                        BaseExpressAd requestAd;
                        String requestId = sourceData != null && (requestAd = sourceData.expressAd) != null ? requestAd.getRequestId() : null;
                        AdData adIdData = pictorialData.getStatus();
                        BaseExpressAd idAd;
                        String adId = adIdData != null && (idAd = adIdData.expressAd) != null ? idAd.getAdId() : null;
                        AdData packageData = pictorialData.getStatus();
                        BaseExpressAd packageAd;
                        String appPackage = packageData != null && (packageAd = packageData.expressAd) != null ? packageAd.getAppPackage() : null;
                        // Sends the ad's own order number next to the position's order number,
                        // together with the ad id and app package.
                        AdFailCheckManager.reportAdEvent(adType, "6", orderNum, index, adOrderNum, source, null, null, null, requestId, null, null, null, null, null, adCheckParam, extScreenLockAdOrderNum, null, null, null, null, null, null, null, adId, appPackage, 16678336);
                        AdData deleteIdData = pictorialData.getStatus();
                        BaseExpressAd deleteIdAd;
                        String deleteAdId = deleteIdData != null && (deleteIdAd = deleteIdData.expressAd) != null ? deleteIdAd.getAdId() : null;
                        String deleteRequestId = null;
                        AdData deleteRequestData = pictorialData.getStatus();
                        if (deleteRequestData != null) {
                            BaseExpressAd deleteRequestAd = deleteRequestData.expressAd;
                            if (deleteRequestAd != null) {
                                deleteRequestId = deleteRequestAd.getRequestId();
                            }
                        }
                        // Runs after the report, so the removed ad is the one just reported.
                        AdManager2.deleteActiveAdDataById(adType, deleteAdId, deleteRequestId);
                    }
                }
                return true;
            }
        }
    }
}
