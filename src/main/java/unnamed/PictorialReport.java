/*
 * Builds analytics events as maps of string fields and hands each one to Analytics under a fixed
 * event id. Missing session ids and item fields mostly become empty strings. Static state links
 * calls together. lastClickTime is set by any duration event other than "3", and a later "3" event
 * reports the time elapsed since then. pushCid and pushWi are added to image page-view events only
 * when the source maps to "0".
 */
package unnamed;

import kotlin.Pair;

import kotlin.jvm.internal.Intrinsics;

import android.os.SystemClock;

import com.dorbebex.pictorial.datamanager.db.PictorialTopicManager;

import java.util.LinkedHashMap;

public final class PictorialReport {
    /**
     * Holds elapsedRealtime milliseconds, which do not jump when the wall clock changes. It stays
     * null until the first duration event other than "3".
     */
    public static Long lastClickTime;
    public static String pushCid;
    public static String pushWi;

    public static void reportPictorialClick(String spId, String tpId, String resId, String imageId, String clickItem,
            String source, String pageClickSource) {
        Intrinsics.checkNotNullParameter(spId, "spId");
        Intrinsics.checkNotNullParameter(resId, "resId");
        Intrinsics.checkNotNullParameter(source, "source");
        // LinkedHashMap keeps fields in the order they were put and accepts null values, so a null
        // tpId, imageId or clickItem is stored as null.
        LinkedHashMap obj = new LinkedHashMap();
        obj.put("tp_id", tpId);
        obj.put("sp_id", spId);
        obj.put("res_type", "1");
        obj.put("image_id", imageId);
        obj.put("res_id", resId);
        String sessionId = SessionInfo.sessionId;
        if (sessionId == null) {
            sessionId = "";
        }
        obj.put("session_id", sessionId);
        obj.put("report_event_type", "2");
        obj.put("event_stamp", String.valueOf(System.currentTimeMillis()));
        obj.put("click_item", clickItem);
        obj.put("source", source);
        String pageSource = pageClickSource;
        if (pageSource == null) {
            // With no page source given, the tpId stands in for it.
            pageSource = tpId;
        }
        obj.put("page_click_source", pageSource);
        Object lock = Analytics.LOCK;
        // The same map goes both to report and to track under one event id.
        Analytics.report(Analytics.Companion.getInstance(), "883902010013", obj);
        Analytics.track(Analytics.Companion.getInstance(), "883902010013", obj);
    }

    /**
     * Uses the tags "109", "111", "112" and "113", which map to "0", "1", "2" and "3". A null or
     * other tag keeps "10". For example, "112" reports "2".
     */
    public static void reportImgPv(String fromTag, String slidePageImgId) {
        String obj = "10";
        Object putOpt;
        LinkedHashMap obj2 = new LinkedHashMap();
        // Map the source tag to the reported image pv source, "10" for anything else
        if (fromTag != null) {
            // The switch matches on the string hash first, and equals then confirms it. A hash
            // match with different text leaves the value at "10".
            switch (fromTag.hashCode()) {
                case 48657:
                    if (fromTag.equals("111")) {
                        obj = "1";
                        break;
                    }
                    break;
                case 48634:
                    if (fromTag.equals("109")) {
                        obj = "0";
                        break;
                    }
                    break;
                case 48658:
                    if (fromTag.equals("112")) {
                        obj = "2";
                        break;
                    }
                    break;
                case 48659:
                    if (fromTag.equals("113")) {
                        obj = "3";
                        break;
                    }
                    break;
                default:
                    obj = "10";
                    break;
            }
        }
        putOpt = obj2.put("img_pv_source", obj);
        if (slidePageImgId != null) {
            putOpt = obj2.put("slide_page_img_id", slidePageImgId);
        }
        // Push ids go out only with source "0", and only those that are set.
        if (obj.equals("0")) {
            String pushCid2 = pushCid;
            if (pushCid2 != null) {
                putOpt = obj2.put("push_cid", pushCid2);
            }
            String pushWi2 = pushWi;
            if (pushWi2 != null) {
                putOpt = obj2.put("push_wi", pushWi2);
            }
        }
        Object lock = Analytics.LOCK;
        Analytics.report(Analytics.Companion.getInstance(), "883902010078", obj2);
    }

    public static void reportPictorialDuration(String spId, String tpId, PictorialGroupData itemData, String imageId, String eventType) {
        long l;
        Intrinsics.checkNotNullParameter(spId, "spId");
        // For "3", duration is now minus the last start. A start at 10000 ms and an end at 12500
        // ms gives "2500". Without an earlier start, the base is 0, so the value is the time since
        // boot.
        if ("3".equals(eventType)) {
            long elapsedRealtime = SystemClock.elapsedRealtime();
            Long lastTime = lastClickTime;
            if (lastTime == null) {
                lastTime = Long.valueOf(0);
            }
            l = elapsedRealtime - lastTime.longValue();
        } else {
            // Any other event type marks a new start and reports a duration of 0.
            lastClickTime = Long.valueOf(SystemClock.elapsedRealtime());
            l = 0;
        }
        LinkedHashMap obj = new LinkedHashMap();
        obj.put("event_stamp", String.valueOf(System.currentTimeMillis()));
        obj.put("tp_id", tpId);
        obj.put("sp_id", spId);
        // This second put replaces tpId with "103". The key keeps its first position in the map.
        obj.put("tp_id", "103");
        obj.put("res_type", "1");
        obj.put("image_id", imageId);
        if (itemData != null) {
            String str = itemData.getId();
            if (str != null) {
                obj.put("res_id", str);
            }
        }
        obj.put("report_event_type", eventType);
        obj.put("duration", String.valueOf(l));
        String subChannelId = "";
        String algoId;
        if (itemData != null) {
            algoId = itemData.getExt1();
            if (algoId == null) {
                algoId = "";
            }
        } else {
            algoId = "";
        }
        obj.put("algoId", algoId);
        String algoTraceId;
        if (itemData != null) {
            algoTraceId = itemData.getAuthor();
            if (algoTraceId == null) {
                algoTraceId = "";
            }
        } else {
            algoTraceId = "";
        }
        obj.put("algoTraceId", algoTraceId);
        String mediaId;
        if (itemData != null) {
            mediaId = itemData.getMedia();
            if (mediaId == null) {
                mediaId = "";
            }
        } else {
            mediaId = "";
        }
        obj.put("media_id", mediaId);
        String supplier;
        if (itemData != null) {
            supplier = itemData.getChannelName();
            if (supplier == null) {
                supplier = "";
            }
        } else {
            supplier = "";
        }
        obj.put("supplier", supplier);
        if (itemData != null) {
            String subChannel = itemData.getSubChannel();
            if (subChannel != null) {
                subChannelId = subChannel;
            }
        }
        obj.put("sub_channel_id", subChannelId);
        // A null itemData gives the text "null" here, because String.valueOf receives a null
        // object. Otherwise the sort order is used, for example 4 gives "4".
        obj.put("source", String.valueOf(itemData != null ? Integer.valueOf(itemData.getSortOrder()) : null));
        Object lock = Analytics.LOCK;
        Analytics.report(Analytics.Companion.getInstance(), "883902010016", obj);
    }

    public static void reportDislikeReasons(String spId, String resId, PictorialGroupData pictorialData, String clickType, String isSelectSecondaryClassification, String isSelectLabel, String isSelectContentDiscomfort, String isSelectTooManySimilarities, String pageClickSource, String isLongPressToolbar) {
        Intrinsics.checkNotNullParameter(spId, "spId");
        Intrinsics.checkNotNullParameter(resId, "resId");
        Intrinsics.checkNotNullParameter(pictorialData, "pictorialData");
        Intrinsics.checkNotNullParameter(isSelectSecondaryClassification, "isSelectSecondaryClassification");
        Intrinsics.checkNotNullParameter(isSelectLabel, "isSelectLabel");
        Intrinsics.checkNotNullParameter(isSelectContentDiscomfort, "isSelectContentDiscomfort");
        Intrinsics.checkNotNullParameter(isSelectTooManySimilarities, "isSelectTooManySimilarities");
        Intrinsics.checkNotNullParameter(pageClickSource, "pageClickSource");
        LinkedHashMap obj = new LinkedHashMap();
        obj.put("tp_id", "103");
        obj.put("sp_id", spId);
        obj.put("res_id", resId);
        String sessionId = SessionInfo.sessionId;
        if (sessionId == null) {
            sessionId = "";
        }
        obj.put("session_id", sessionId);
        obj.put("event_stamp", String.valueOf(System.currentTimeMillis()));
        obj.put("res_title", pictorialData.getTitle());
        obj.put("click_type", clickType);
        obj.put("is_select_secondary_classification", isSelectSecondaryClassification);
        obj.put("is_select_label", isSelectLabel);
        obj.put("is_select_content_discomfort", isSelectContentDiscomfort);
        obj.put("is_select_too_many_similarities", isSelectTooManySimilarities);
        obj.put("page_click_source", pageClickSource);
        obj.put("is_long_press_toolbar", isLongPressToolbar);
        // Topic fields are added only when the data has topic info and divideGroupId returns a
        // pair. Its first element is cast to Integer for the subscription check.
        if (pictorialData.getTopicInfo() != null) {
            PictorialTopicManager pictorialTopicManager = PictorialTopicManager.INSTANCE;
            Pair pair = pictorialTopicManager.divideGroupId(pictorialData.getId());
            if (pair != null) {
                Object first = pair.getFirst();
                obj.put("topic_id", String.valueOf(first));
                obj.put("issue_id", String.valueOf(pair.getSecond()));
                obj.put("topic_subscribed", String.valueOf(pictorialTopicManager.isTopicSubscribed((Integer) first)));
            }
        }
        Object lock = Analytics.LOCK;
        Analytics.report(Analytics.Companion.getInstance(), "883902010075", obj);
    }
}
