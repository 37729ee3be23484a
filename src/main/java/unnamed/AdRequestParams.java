/*
 * Holds the parameters and running state of one ad request: identifiers, source and channel
 * fields, timing values, and the concurrent lists and set of ad data and no-match records that the
 * request collects. The final identifying fields are fixed by the single constructor, which first
 * swaps masked arguments for their defaults. The later fields are public and non-final, so other
 * code fills them after construction. The collections are copy-on-write, so a reader iterating one
 * sees a snapshot while other threads add to it.
 */
package unnamed;

import kotlin.Pair;

import kotlin.jvm.internal.Intrinsics;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

public final class AdRequestParams {
    public final Long slotId;
    public final String positionType;
    public final String adUnitId;
    public final String tagName;
    public final Long timestamp;
    public final String extra;
    public final String source;
    public final String subChannel;
    public final Long pageId;
    public final Long sortId;
    /**
     * May be null: unlike the other collections it has no default bit and no null check, and it is
     * stored exactly as passed.
     */
    public final CopyOnWriteArrayList<Pair<String, PictorialGroupData>> pictorialItems;
    public final CopyOnWriteArrayList<Pair<Integer, String>> noMatchList;
    public final CopyOnWriteArrayList<AdData> activeTagAdList;
    public final int count;
    public final CopyOnWriteArrayList<AdData> activeSlideScreenAdList;
    public final int industryId;
    public final Integer subChannelId;
    public final Long loadStartTime;
    public final Long lastLoadTime;
    public final CopyOnWriteArraySet<String> flowAdTagNoMatchList;
    public final String detailSource;
    public final String trackingKey;
    public final Long loadDuration;
    public final Long lastRequestTime;
    public final Integer requestCount;
    public final Long tagRequestCount;
    public final String requestIdSuffix;
    public final Long totalCount;
    /**
     * The only constructor sets this to null, so it is null on every instance.
     */
    public final Long placeholderId;

    // The request state that the fail check chain reads beside the lists: set by
    // AdFailCheckManager.checking from AdDefaults when it takes the snapshot.
    public Long startTime;
    public Long tagRequestTime;
    public Long useTagAdTime;
    public Long addTagListTime;
    public String sourceId;
    public String tagRequestCode;
    public String tagSpId;
    public String tagTrackId;
    public Long slideRequestTime;
    public Long slideUseTime;
    public Long slideAddListTime;
    public String slideSourceId;
    public Integer slideTagName;
    public String slideRequestCode;
    public String slideSpId;
    public String slideTrackId;
    public Integer slideExtra;
    public Long firstSwipeRequestTime;
    public Long firstSwipeTime;
    public Long firstSwipeUseTime;
    public String firstSwipeSourceId;
    public Integer firstSwipeTagName;
    public Long firstSwipeAddTime;

    // Each set bit in defaultsMask / defaultsMask2 replaces the matching argument with its default value.
    public AdRequestParams(
            Long slotId,
            String positionType,
            String adUnitId,
            String tagName,
            Long timestamp,
            String extra,
            String source,
            String subChannel,
            Long pageId,
            Long sortId,
            CopyOnWriteArrayList pictorialItems,
            CopyOnWriteArrayList noMatchList,
            CopyOnWriteArrayList activeTagAdList,
            int count,
            CopyOnWriteArrayList activeSlideScreenAdList,
            int industryId,
            Integer subChannelId,
            Long loadStartTime,
            Long lastLoadTime,
            CopyOnWriteArraySet flowAdTagNoMatchList,
            String detailSource,
            String trackingKey,
            Long loadDuration,
            Long lastRequestTime,
            Integer requestCount,
            Long tagRequestCount,
            String requestIdSuffix,
            Long totalCount,
            int defaultsMask,
            int defaultsMask2
    ) {
        CopyOnWriteArrayList noMatchList1;
        CopyOnWriteArrayList activeTagAdList1;
        CopyOnWriteArrayList activeSlideScreenAdList1;
        CopyOnWriteArraySet flowAdTagNoMatchList1;
        Long lastRequestTime1;
        Long totalCount1;

        // Bits 0x80000, 0x100000, 0x400000 and 0x8000000 give the four collections a fresh empty
        // instance that no caller holds. For example, defaultsMask = 0x80000 | 4 yields a new
        // empty noMatchList and a null slotId, and keeps every other argument.
        if ((defaultsMask & 0x80000) != 0) {
            noMatchList1 = new CopyOnWriteArrayList();
        } else {
            noMatchList1 = noMatchList;
        }
        if ((defaultsMask & 0x100000) != 0) {
            activeTagAdList1 = new CopyOnWriteArrayList();
        } else {
            activeTagAdList1 = activeTagAdList;
        }
        // Bit 0x200000 resets count to 0 by overwriting the parameter itself.
        if ((defaultsMask & 0x200000) != 0) {
            count = 0;
        }
        if ((defaultsMask & 0x400000) != 0) {
            activeSlideScreenAdList1 = new CopyOnWriteArrayList();
        } else {
            activeSlideScreenAdList1 = activeSlideScreenAdList;
        }
        if ((defaultsMask & 0x8000000) != 0) {
            flowAdTagNoMatchList1 = new CopyOnWriteArraySet();
        } else {
            flowAdTagNoMatchList1 = flowAdTagNoMatchList;
        }
        // 0x80000000 is the sign bit, so any negative defaultsMask sends lastRequestTime to null.
        if ((defaultsMask & 0x80000000) != 0) {
            lastRequestTime1 = null;
        } else {
            lastRequestTime1 = lastRequestTime;
        }
        // defaultsMask2 covers the arguments beyond the first mask: its bits 1, 2, 4 and 8 null
        // requestCount, tagRequestCount, requestIdSuffix and totalCount.
        if ((defaultsMask2 & 8) != 0) {
            totalCount1 = null;
        } else {
            totalCount1 = totalCount;
        }

        // These checks run after defaulting, so a null collection is accepted only when its bit is
        // set. Otherwise checkNotNullParameter throws before any field is assigned.
        Intrinsics.checkNotNullParameter(noMatchList1, "noMatchList");
        Intrinsics.checkNotNullParameter(activeTagAdList1, "activeTagAdList");
        Intrinsics.checkNotNullParameter(activeSlideScreenAdList1, "activeSlideScreenAdList");
        Intrinsics.checkNotNullParameter(flowAdTagNoMatchList1, "flowAdTagNoMatchList");

        // Every remaining nullable argument defaults to null. Bits 1, 2, 8, 64, 512, 8192,
        // 0x10000, 0x20000 and 0x40000 of defaultsMask are never read, so setting them changes
        // nothing.
        Long slotId1 = ((defaultsMask & 4) != 0) ? null : slotId;
        String positionType1 = ((defaultsMask & 16) != 0) ? null : positionType;
        String adUnitId1 = ((defaultsMask & 32) != 0) ? null : adUnitId;
        String tagName1 = ((defaultsMask & 128) != 0) ? null : tagName;
        Long timestamp1 = ((defaultsMask & 256) != 0) ? null : timestamp;
        String extra1 = ((defaultsMask & 1024) != 0) ? null : extra;
        String source1 = ((defaultsMask & 2048) != 0) ? null : source;
        String subChannel1 = ((defaultsMask & 4096) != 0) ? null : subChannel;
        Long pageId1 = ((defaultsMask & 16384) != 0) ? null : pageId;
        Long sortId1 = ((defaultsMask & 32768) != 0) ? null : sortId;
        // 8388608 is 0x800000. industryId is a primitive int, so its default is 0 rather than
        // null.
        int industryId1 = ((defaultsMask & 8388608) != 0) ? 0 : industryId;
        Integer subChannelId1 = ((defaultsMask & 16777216) != 0) ? null : subChannelId;
        Long loadStartTime1 = ((defaultsMask & 33554432) != 0) ? null : loadStartTime;
        Long lastLoadTime1 = ((defaultsMask & 67108864) != 0) ? null : lastLoadTime;
        String detailSource1 = ((defaultsMask & 268435456) != 0) ? null : detailSource;
        String trackingKey1 = ((defaultsMask & 536870912) != 0) ? null : trackingKey;
        Long loadDuration1 = ((defaultsMask & 1073741824) != 0) ? null : loadDuration;
        Integer requestCount1 = ((defaultsMask2 & 1) != 0) ? null : requestCount;
        Long tagRequestCount1 = ((defaultsMask2 & 2) != 0) ? null : tagRequestCount;
        String requestIdSuffix1 = ((defaultsMask2 & 4) != 0) ? null : requestIdSuffix;

        this.placeholderId = null;
        this.slotId = slotId1;
        this.positionType = positionType1;
        this.adUnitId = adUnitId1;
        this.tagName = tagName1;
        this.timestamp = timestamp1;
        this.extra = extra1;
        this.source = source1;
        this.subChannel = subChannel1;
        this.pageId = pageId1;
        this.sortId = sortId1;
        // Assignment keeps references, so changes the caller later makes to pictorialItems, or to
        // a collection passed with its bit clear, show through these fields.
        this.pictorialItems = pictorialItems;
        this.noMatchList = noMatchList1;
        this.activeTagAdList = activeTagAdList1;
        this.count = count;
        this.activeSlideScreenAdList = activeSlideScreenAdList1;
        this.industryId = industryId1;
        this.subChannelId = subChannelId1;
        this.loadStartTime = loadStartTime1;
        this.lastLoadTime = lastLoadTime1;
        this.flowAdTagNoMatchList = flowAdTagNoMatchList1;
        this.detailSource = detailSource1;
        this.trackingKey = trackingKey1;
        this.loadDuration = loadDuration1;
        this.lastRequestTime = lastRequestTime1;
        this.requestCount = requestCount1;
        this.tagRequestCount = tagRequestCount1;
        this.requestIdSuffix = requestIdSuffix1;
        this.totalCount = totalCount1;
    }
}
