/*
 * Bridges the ad SDK's load callbacks to a suspended coroutine. Each outcome measures the time
 * elapsed since startTime, reports it through both AdDefaults and AdRequestHelper, and then
 * resumes the continuation. On success it resumes with the filtered ad list, and on failure it
 * resumes with null. On success, each remaining ad also gets a TagAdImpressionListener for the
 * same position.
 */
package unnamed;

import kotlin.coroutines.Continuation;

import com.hihonor.adsdk.base.api.feed.PictureTextAdLoadListener;
import com.hihonor.adsdk.base.api.feed.PictureTextExpressAd;

import java.util.List;

public final class TagAdLoadListener implements PictureTextAdLoadListener {

    public final long startTime;

    public final int position;

    public final int requestCount;

    public final String adUnitId;

    public final String tagName;

    public final Continuation continuation;

    public TagAdLoadListener(long j, int i, int i2, String str, String str2, Continuation continuation2) {
        this.startTime = j;
        this.position = i;
        this.requestCount = i2;
        this.adUnitId = str;
        this.tagName = str2;
        this.continuation = continuation2;
    }

    @Override
    public final void onAdLoaded(List<PictureTextExpressAd> list) {
        if (list != null) {
            // Filtering changes the SDK's list in place before anything is counted. The reports
            // and the resumed value therefore both see only the ads the filter left in.
            list.removeIf(new PredicateAdapter(PictureAdFilter.INSTANCE));
        }
        // Elapsed time in milliseconds: for example, a start at 1000 and a callback at 1350
        // reports 350.
        long jCurrentTimeMillis = System.currentTimeMillis() - this.startTime;
        Long l = AdDefaults.requestStart;
        AdDefaults.reportLoadResult("0", null, jCurrentTimeMillis);
        // The request id comes from the first ad left after filtering. An empty or null list gives
        // an empty string.
        String requestId = list != null && !list.isEmpty() ? list.get(0).getRequestId() : "";
        // Success is reported with result code "0" and the list size, and the size is null when
        // the list is null.
        AdRequestHelper.reportFailure(AdManager.tagSlotId, this.position, this.requestCount, this.adUnitId, "0", null, list != null ? Integer.valueOf(list.size()) : null, jCurrentTimeMillis, this.tagName, requestId, 0L, 1024);
        Logger2.d("ADManager_TAG", "getTagAdDataEnd, onAdLoaded -> " + (list != null ? Integer.valueOf(list.size()) : null) + ':');
        if (list != null) {
            for (PictureTextExpressAd ad : list) {
                Logger2.d("ADManager_TAG", "getTagAdData, image -> " + ad.getImages());
                Logger2.d("ADManager_TAG", "getTagAdData, id -> " + ad.getAdId());
                Logger2.d("ADManager_TAG", "getTagAdData, title -> " + ad.getTitle());
                Logger2.d("ADManager_TAG", "getTagAdData, industryId -> " + ad.getIndustryId());
                ad.setAdListener(new TagAdImpressionListener(ad, this.position));
            }
        }
        // The coroutine receives the same list object that the SDK passed in, already filtered.
        this.continuation.resumeWith(list);
    }

    @Override
    public final void onFailed(String str, String str2) {
        long jCurrentTimeMillis = System.currentTimeMillis() - this.startTime;
        Long l = AdDefaults.requestStart;
        AdDefaults.reportLoadResult(str, str2, jCurrentTimeMillis);
        // A null error code is sent to AdRequestHelper as "-1", but AdDefaults and the log receive
        // the raw value.
        String str3 = str == null ? "-1" : str;
        AdRequestHelper.reportFailure(AdManager.tagSlotId, this.position, this.requestCount, this.adUnitId, str3, str2, null, jCurrentTimeMillis, this.tagName, null, 0L, 1536);
        Logger2.d("ADManager_TAG", "getTagAdDataEnd, onFailed -> " + str + ", msg -> " + str2);
        // Failure resumes with null rather than an exception, so the caller sees no ads instead of
        // a thrown error.
        this.continuation.resumeWith(null);
    }
}
