/*
 * Receives the outcome of one picture-text ad request and resumes a waiting coroutine with
 * adsByUnit, a map from ad unit id to the ads loaded for it. On success it filters the ads, groups
 * them by unit, gives each ad an impression listener, passes each requested slot's list to
 * AdManager with its type code and timings, and then narrows the detail slot by promotion purpose.
 * On failure it reports the error once for each requested slot and resumes with the map unchanged.
 * Each callback resumes the continuation exactly once.
 */
package unnamed;

import kotlin.jvm.internal.Ref;

import kotlin.collections.CollectionsKt;

import kotlin.coroutines.Continuation;

import kotlin.jvm.internal.Intrinsics;

import android.os.SystemClock;

import com.hihonor.adsdk.base.api.feed.PictureTextAdLoadListener;
import com.hihonor.adsdk.base.api.feed.PictureTextExpressAd;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public final class PictureTextAdCallback implements PictureTextAdLoadListener {
    public final long startTime;
    public final boolean hasPrimarySlot;
    public final boolean useAltSlot;
    public final String sourceId;
    public final boolean hasSecondSlot;
    public final boolean hasThirdSlot;
    public final Continuation continuation;
    public final LinkedHashMap adsByUnit;
    public final Ref.LongRef timing;

    public PictureTextAdCallback(long startTime, boolean hasPrimarySlot, boolean useAltSlot, String sourceId,
                                 boolean hasSecondSlot, boolean hasThirdSlot, Continuation continuation,
                                 LinkedHashMap adsByUnit, Ref.LongRef timing) {
        this.startTime = startTime;
        this.hasPrimarySlot = hasPrimarySlot;
        this.useAltSlot = useAltSlot;
        this.sourceId = sourceId;
        this.hasSecondSlot = hasSecondSlot;
        this.hasThirdSlot = hasThirdSlot;
        this.continuation = continuation;
        this.adsByUnit = adsByUnit;
        this.timing = timing;
    }

    @Override
    public final void onAdLoaded(List<PictureTextExpressAd> list) {
        // Two clocks are used: elapsedMs is measured from timing.element on elapsedRealtime, and
        // durationMs is measured from startTime on wall-clock time.
        long elapsedMs = SystemClock.elapsedRealtime() - timing.element;
        LogUtils2.info(new StringBuilder("getPicTextAdData, DetailAdData onAdLoaded return size = "), list != null ? Integer.valueOf(list.size()) : null, "ADManager_TAG");
        if (list != null) {
            // removeIf changes the SDK's list in place, so that list must be mutable.
            list.removeIf(new PredicateAdapter(PictureAdFilter.INSTANCE));
        }
        Continuation continuation = this.continuation;
        LinkedHashMap adsByUnit = this.adsByUnit;
        // Only an empty list returns early, for example three ads that all match the filter, and
        // then no slot is reported. A null list continues with an empty requestId and no ads, so
        // each slot handler gets whatever the map already holds for it.
        if (list != null && list.isEmpty()) {
            continuation.resumeWith(adsByUnit);
            return;
        }
        long durationMs = System.currentTimeMillis() - startTime;
        // The first ad's request id stands for the whole batch.
        String requestId = list != null && !list.isEmpty() ? list.get(0).getRequestId() : "";
        boolean useAltSlot = this.useAltSlot;
        if (list != null) {
            for (PictureTextExpressAd ad : list) {
                String adUnitId = ad.getAdUnitId();
                // Throws if an ad has no unit id, because the id is the map key.
                Intrinsics.checkNotNull(adUnitId);
                // Creates the unit's list on first use, so ads for the same unit collect in
                // arrival order.
                List mutableList = (List) adsByUnit.get(adUnitId);
                if (mutableList == null) {
                    mutableList = new ArrayList();
                    adsByUnit.put(adUnitId, mutableList);
                }
                mutableList.add(ad);
                String slotIdOne = AdManager.slotIdOne;
                // The ad type depends on both the unit and useAltSlot, and it is stored in the
                // listener for impression reporting.
                int adType = AdManager.getAdTypeForUnit(adUnitId, useAltSlot);
                if (ad.hasVideo()) {
                    Logger2.debug("ADManager_TAG", ErrorLogger.startLog(adType, "getPicTextAdData, adType -> ", ", video -> ").append(ad.getVideoWidth()).append(" x ").append(ad.getVideoHeight()).append(", adId -> ").append(ad.getAdId()).append(", title -> ").append(ad.getTitle()).append(' ').toString());
                } else {
                    Logger2.debug("ADManager_TAG", ErrorLogger.startLog(adType, "getPicTextAdData, adType -> ", ", image -> ").append(ad.getImgWidth()).append(" x ").append(ad.getImgHeight()).append(", ").append(ad.getImages()).append(", adId -> ").append(ad.getAdId()).append(", title -> ").append(ad.getTitle()).append(' ').toString());
                }
                ad.setAdListener(new PictureAdImpressionListener(adUnitId, adType, ad));
            }
        }
        boolean hasPrimarySlot = this.hasPrimarySlot;
        String sourceId = this.sourceId;
        if (hasPrimarySlot) {
            // The detail slot's type code is 14 on the alternate path and 10 otherwise.
            int typeCode = useAltSlot ? 14 : 10;
            String slotIdOne = AdManager.slotIdOne;
            String detailSlot = AdManager.detailSlotId;
            List slotAds = (List) adsByUnit.get(detailSlot);
            // Throws if the first ad's request id is null.
            Intrinsics.checkNotNull(requestId);
            AdManager.onMergeResult(slotAds, detailSlot, typeCode, sourceId, durationMs, elapsedMs, "2", requestId, this.useAltSlot);
        }
        if (this.hasSecondSlot) {
            String detailBarSlot = AdManager.detailBarSlotId;
            List slotAds = (List) adsByUnit.get(detailBarSlot);
            Intrinsics.checkNotNull(requestId);
            AdManager.onTagAdLoaded(slotAds, detailBarSlot, 3, sourceId, durationMs, elapsedMs, requestId);
        }
        if (this.hasThirdSlot) {
            // The third slot means the tag-game unit with type 15 on the alternate path, and the
            // flow unit with type 4 otherwise.
            if (useAltSlot) {
                String tagGameSlot = AdManager.tagGameSlotId;
                List slotAds = (List) adsByUnit.get(tagGameSlot);
                Intrinsics.checkNotNull(requestId);
                AdManager.onTagAdLoaded(slotAds, tagGameSlot, 15, sourceId, durationMs, elapsedMs, requestId);
            } else {
                String flowSlot = AdManager.flowSlotId;
                List slotAds = (List) adsByUnit.get(flowSlot);
                Intrinsics.checkNotNull(requestId);
                AdManager.onTagAdLoaded(slotAds, flowSlot, 4, sourceId, durationMs, elapsedMs, requestId);
            }
        }
        // The detail slot is narrowed only after onMergeResult received its list. Only promotion
        // purposes 0, 1, 2 and 103 are kept; for example, purposes [0, 5, 103] become [0, 103].
        List slotAds = (List) adsByUnit.get(AdManager.detailSlotId);
        if (slotAds != null && !slotAds.isEmpty()) {
            Iterable iterable = (Iterable) slotAds;
            ArrayList filtered = new ArrayList();
            for (Object item : iterable) {
                Object typed;
                PictureTextExpressAd ad = (PictureTextExpressAd) (typed = item);
                if (ad.getPromotionPurpose() == 0 || ad.getPromotionPurpose() == 2 || ad.getPromotionPurpose() == 103 || ad.getPromotionPurpose() == 1) {
                    filtered.add(typed);
                }
            }
            // A new list replaces the map entry, so the list object already passed to AdManager is
            // not changed by this filter.
            ArrayList result = new ArrayList(filtered);
            adsByUnit.put(AdManager.detailSlotId, result);
        }
        continuation.resumeWith(adsByUnit);
    }

    @Override
    public final void onFailed(String code, String msg) {
        Logger2.debug("ADManager_TAG", "getPicTextAdData onFailed -> " + code + ", msg -> " + msg);
        long durationMs = System.currentTimeMillis() - startTime;
        String sourceId = this.sourceId;
        boolean hasPrimarySlot = this.hasPrimarySlot;
        boolean useAltSlot = this.useAltSlot;
        if (hasPrimarySlot) {
            int typeCode = useAltSlot ? 14 : 10;
            String detailSlot = AdManager.detailSlotId;
            // A null error code is reported as "-1". The type codes match the success path, so the
            // same slot is counted under the same type either way.
            AdRequestHelper.reportFailure(detailSlot, typeCode, 1, sourceId, code == null ? "-1" : code, msg, null, durationMs, "2", null, 0L, 1536);
        }
        if (hasSecondSlot) {
            String detailBarSlot = AdManager.detailBarSlotId;
            AdRequestHelper.reportFailure(detailBarSlot, 3, 1, sourceId, code == null ? "-1" : code, msg, null, durationMs, "2", null, 0L, 1536);
        }
        if (hasThirdSlot) {
            if (!useAltSlot) {
                String flowSlot = AdManager.flowSlotId;
                AdRequestHelper.reportFailure(flowSlot, 4, 1, sourceId, code == null ? "-1" : code, msg, null, durationMs, "2", null, 0L, 1536);
            } else {
                String tagGameSlot = AdManager.tagGameSlotId;
                AdRequestHelper.reportFailure(tagGameSlot, 15, 1, sourceId, code == null ? "-1" : code, msg, null, durationMs, "2", null, 0L, 1536);
            }
        }
        // adsByUnit is returned as it came in, so the waiting code gets no new ads on failure.
        continuation.resumeWith(adsByUnit);
    }
}
