/*
 * Decides, for an ad type and an item position, whether an ad request is intercepted, using one of
 * two rules picked by the constructor's type. Rule 0 maps the ad type to a slot config. When the
 * position falls on a slot, it scans the current item list from the current item in the scroll
 * direction for a same-type ad with a smaller order number, reporting code "11" and returning true
 * if one is found. The other rule returns true when the position is a slot and that slot kind's
 * last request code is present and not "0", reporting code "5". Rule 0 returns true when the type
 * has no config; the other rule does so only when both configs are missing.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import kotlin.collections.CollectionsKt;

import kotlin.Pair;

import com.dorbebex.pictorial.datamanager.network.entities.SlotConfigInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class AdSlotInterceptor implements AdHandler {
    /**
     * Selects the rule: 0 runs the neighbouring-ad order check, and any other value runs the
     * request-code check.
     */
    public final int type;
    public AdSlotInterceptor(int type) {
        this.type = type;
    }
    @Override
    public final boolean intercept(AdCheckParam adCheckParam, int adType, AdRequestParams adRequestParams) {
        boolean result;
        switch (this.type) {
            case 0:
                ErrorLogger2.logValue(adType, "start intercept adType -> ", "AdErrorIndexInterceptor");
                SlotConfigInfo slotConfigInfo;
                // Types 1 and 8 use the slide-screen slot config and types 2 and 9 the tag config;
                // any other type gets no config and so returns true below.
                if (adType == 1) {
                    AdManager2.INSTANCE.getClass();
                    slotConfigInfo = AdManager2.getSlideScreenAdSlotInfo();
                } else if (adType == 2) {
                    AdManager2.INSTANCE.getClass();
                    slotConfigInfo = AdManager2.getTagAdSlotInfo();
                } else if (adType == 8) {
                    AdManager2.INSTANCE.getClass();
                    slotConfigInfo = AdManager2.getSlideScreenAdSlotInfo();
                } else if (adType == 9) {
                    AdManager2.INSTANCE.getClass();
                    slotConfigInfo = AdManager2.getTagAdSlotInfo();
                } else {
                    slotConfigInfo = null;
                }
                if (slotConfigInfo == null) {
                    result = true;
                } else {
                    int index = adCheckParam.index;
                    // Order numbers are one-based and ignore sign: index -2 gives 3, and index 0
                    // gives 1.
                    final int orderNum = Math.abs(index) + 1;
                    Integer extScreenLockAdIndex = adCheckParam.extScreenLockAdIndex;
                    Integer extScreenLockAdOrderNum = extScreenLockAdIndex != null ? Integer.valueOf(Math.abs(extScreenLockAdIndex.intValue()) + 1) : null;
                    Logger2.debug("AdErrorIndexInterceptor", "intercept orderNum -> " + orderNum + ", extScreenLockAdOrderNum -> " + extScreenLockAdOrderNum);
                    boolean isSlot;
                    if (adType == 1 || adType == 8) {
                        isSlot = SlotMatcher.matchesOrderSlot(slotConfigInfo, orderNum);
                    } else if (adType == 2 || adType == 9) {
                        // Tag ads match on the extended screen-lock order number; without one, the
                        // position is never a slot.
                        isSlot = extScreenLockAdOrderNum != null && SlotMatcher.matchesExtSlot(slotConfigInfo, extScreenLockAdOrderNum.intValue());
                    } else {
                        isSlot = false;
                    }
                    DebugLogger.logFlag("intercept isSlot -> ", "AdErrorIndexInterceptor", isSlot);
                    if (isSlot) {
                        // Works on a mutable copy of the (id, group data) pairs; the loop that
                        // follows only builds the log line of id_orderNum keys.
                        List curList = CollectionsKt.toMutableList(adRequestParams.pictorialItems);
                        StringBuilder localStringBuilder1 = new StringBuilder("intercept, curList -> ");
                        ArrayList<String> curKeys = new ArrayList<>(curList.size());
                        for (Pair pair : (Iterable<Pair>) curList) {
                            StringBuilder localStringBuilder2 = new StringBuilder().append((String) pair.getFirst()).append('_');
                            AdData status = ((PictorialGroupData) pair.getSecond()).getStatus();
                            curKeys.add(localStringBuilder2.append(status != null ? Integer.valueOf(status.orderNum) : null).toString());
                        }
                        Logger2.debug("AdErrorIndexInterceptor", localStringBuilder1.append(curKeys).toString());
                        // Finds the first pair whose id equals the current item's id, with a null
                        // pictorialData compared as a null id. If nothing matches, i3 stays -1,
                        // the scan is skipped and false is returned.
                        Iterator localIterator = curList.iterator();
                        int i3 = 0;
                        while (true) {
                            if (!localIterator.hasNext()) {
                                i3 = -1;
                                break;
                            }
                            Object first = ((Pair) localIterator.next()).getFirst();
                            PictorialGroupData pictorialData = adCheckParam.pictorialData;
                            if (Intrinsics.areEqual(first, pictorialData != null ? pictorialData.getId() : null)) {
                                break;
                            }
                            i3++;
                        }
                        ErrorLogger2.logValue(i3, "intercept curIndex -> ", "AdErrorIndexInterceptor");
                        if (i3 >= 0) {
                            final int direction = adCheckParam.direction;
                            // Starts one step past the current item in the scroll direction: with
                            // the current item at 2, this gives 3 when direction is 1 and 1
                            // otherwise.
                            int i = direction == 1 ? i3 + 1 : i3 - 1;
                            // Stops at the first same-type ad with a lower order number, leaving i
                            // in range; otherwise it walks off either end. Example: list of 5,
                            // current item at 2, direction 1, orderNum 4, and item 3 is a
                            // same-type ad numbered 2, so it is reported at position 3 and true is
                            // returned.
                            while ((i >= 0) && (i < curList.size())) {
                                AdData status = ((PictorialGroupData) ((Pair) curList.get(i)).getSecond()).getStatus();
                                // A same-type ad with a lower order number found further along is
                                // reported with code "11". Only then is the request intercepted.
                                if ((status != null) && (status.adType == adType) && (status.orderNum != null && status.orderNum < orderNum)) {
                                    AdFailCheckManager.reportAdEvent(adType, "11", orderNum, index, null, null, null, null, null, null, null, null, null, i, null, adCheckParam, extScreenLockAdOrderNum, null, null, null, null, null, null, null, null, null, 67002352);
                                    break;
                                }
                                if (direction == 1) {
                                    i++;
                                } else {
                                    i--;
                                }
                            }
                            // i is in range only when the loop broke on a match, so true means a
                            // lower-numbered same-type ad lies ahead in the scroll direction.
                            return (i >= 0) && (i < curList.size());
                        }
                    }
                    // Reached when the position is not a slot or the current item is not in the
                    // list.
                    result = false;
                }
                break;
            default:
                ErrorLogger2.logValue(adType, "start intercept adType -> ", "AdRequestFailInterceptor");
                AdManager2.INSTANCE.getClass();
                // Both configs are fetched once; only when both are null does the check return
                // true without looking at the ad type.
                SlotConfigInfo tagAdSlotInfo = AdManager2.getTagAdSlotInfo();
                SlotConfigInfo slideScreenAdSlotInfo = AdManager2.getSlideScreenAdSlotInfo();
                if ((tagAdSlotInfo == null) && (slideScreenAdSlotInfo == null)) {
                    Logger2.debug("AdRequestFailInterceptor", "end intercept, slot info is all null");
                    result = true;
                } else {
                    int index = adCheckParam.index;
                    int orderNum = Math.abs(index) + 1;
                    Integer extScreenLockAdIndex = adCheckParam.extScreenLockAdIndex;
                    Integer extScreenLockAdOrderNum;
                    if (extScreenLockAdIndex != null) {
                        extScreenLockAdOrderNum = Math.abs(extScreenLockAdIndex.intValue()) + 1;
                    } else {
                        extScreenLockAdOrderNum = null;
                    }
                    Logger2.debug("AdRequestFailInterceptor", "intercept orderNum -> " + orderNum + ", extScreenLockAdOrderNum -> " + extScreenLockAdOrderNum);

                    // The tag check runs only for types 2 and 9 with a tag config present; if it
                    // does not report, control falls through to the slide check, which types 2 and
                    // 9 never pass.
                    if (tagAdSlotInfo != null && (adType == 2 || adType == 9)) {

                        boolean isSlot = extScreenLockAdOrderNum != null && SlotMatcher.matchesExtSlot(tagAdSlotInfo, extScreenLockAdOrderNum.intValue());

                        StringBuilder builder = ErrorLogger.startLog(isSlot, "intercept isSlot -> ", ", stateInfo.tagRequestCode -> ");
                        String tagRequestCode = adRequestParams.tagRequestCode;
                        LogUtils2.appendAndDebug(builder, tagRequestCode, "AdRequestFailInterceptor");

                        // areEqual(null, "0") is false, so a null code passes this test; the null
                        // check below must pass before a report is made.
                        if (isSlot && (!Intrinsics.areEqual(tagRequestCode, "0"))) {
                            String reqCode = adRequestParams.tagRequestCode;
                            if (reqCode != null) {
                                AdFailCheckManager.reportAdEvent(
                                    adType,
                                    "5",
                                    orderNum,
                                    index,
                                    null,
                                    adRequestParams.tagSpId,
                                    reqCode,
                                    adRequestParams.tagTrackId,
                                    null, null, null, null, null, null, null,
                                    adCheckParam,
                                    extScreenLockAdOrderNum,
                                    null, null, null, null, null, null, null, null, null,
                                    67010320);
                                return true;
                            }
                        }
                    }

                    // Types 1 and 8 test the plain order number against the slide-screen config,
                    // and this report also carries the slide extra.
                    if ((slideScreenAdSlotInfo != null) && ((adType == 1) || (adType == 8))) {

                        boolean isLandScreen = SlotMatcher.matchesOrderSlot(slideScreenAdSlotInfo, orderNum);

                        StringBuilder builder = ErrorLogger.startLog(isLandScreen, "intercept isSlot -> ", ", stateInfo.slideScreenRequestCode -> ");
                        String slideRequestCode = adRequestParams.slideRequestCode;
                        LogUtils2.appendAndDebug(builder, slideRequestCode, "AdRequestFailInterceptor");

                        if (isLandScreen && (!Intrinsics.areEqual(slideRequestCode, "0"))) {
                            String reqCode = adRequestParams.slideRequestCode;
                            if (reqCode != null) {
                                AdFailCheckManager.reportAdEvent(
                                    adType,
                                    "5",
                                    orderNum,
                                    index,
                                    null,
                                    adRequestParams.slideSpId,
                                    reqCode,
                                    adRequestParams.slideTrackId,
                                    null, null,
                                    adRequestParams.slideExtra,
                                    null, null, null, null,
                                    adCheckParam,
                                    extScreenLockAdOrderNum,
                                    null, null, null, null, null, null, null, null, null,
                                    67009296);
                                return true;
                            }
                        }
                    }
                    // Also reached for types other than 1, 2, 8 and 9 when a config exists, unlike
                    // rule 0, which returns true for them.
                    result = false;
                }
                break;
        }
        return result;
    }
}
