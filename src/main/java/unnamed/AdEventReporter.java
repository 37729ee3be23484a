/*
 * Builds flat string maps describing ad events and hands each one to Analytics.report on the
 * shared Analytics instance, with one event ID per kind of event. Every map records the ad's
 * identity fields, the caller's ad type and the wall-clock time of the call. The methods differ
 * only in their extra fields and in the event ID they use. reportGameAdEvent and the source-tagged
 * BaseAd path report under the same event ID and share the dl_status, policy_id and ab_event_type
 * keys.
 */
package unnamed;

import android.util.Pair;
import com.hihonor.adsdk.base.api.BaseAd;
import com.dorbebex.pictorial.common.utils.GsonUtil;
import com.dorbebex.pictorial.entities.GameInfoVo;

import java.util.LinkedHashMap;
import java.util.Map;

public final class AdEventReporter {

    /**
     * Mixes request data from adSource with the game's own fields, and both game_id and ad_id are
     * taken from the game's impression ID. gameInfoVo and adSource must be non-null because their
     * fields are read directly.
     */
    public static final void reportGameAdEvent(int adType, GameInfoVo gameInfoVo, AdSourceInfo adSource, String source, Integer num) {
        LinkedHashMap map = new LinkedHashMap();
        map.put("ad_request_id", String.valueOf(adSource.requestId));
        map.put("ad_slot_id", String.valueOf(adSource.adSlotId));
        map.put("res_id", String.valueOf(adSource.resId));
        map.put("game_id", String.valueOf(gameInfoVo.getImpId()));
        map.put("pictorial_source", String.valueOf(adSource.pictorialSource));
        map.put("ad_id", String.valueOf(gameInfoVo.getImpId()));
        map.put("ad_promotion_type", gameInfoVo.getPromotionType());
        map.put("ad_type", String.valueOf(adType));
        map.put("app_pkg", String.valueOf(gameInfoVo.getGamePackageName()));
        map.put("event_stamp", String.valueOf(System.currentTimeMillis()));
        map.put("source", source);
        // dl_status defaults to "-2" when no download status is given; num 3, for example, is sent
        // as "3".
        String downloadStatus = "-2";
        if (num != null) {
            downloadStatus = num.toString();
        }
        map.put("dl_status", downloadStatus);
        // On this path policy_id is always empty and ab_event_type is always "1".
        map.put("policy_id", "");
        map.put("ab_event_type", "1");
        Analytics.report(Analytics.companion.getInstance(), "883902010033", map);
    }

    /**
     * Each set bit of i replaces one argument with its default before the map is built: 8 makes
     * num null, 16 makes str "", 64 makes num2 null, 128 makes map null and 256 makes pair (0, 0).
     * No bit is checked for adType, baseAd or source, so those are always used as passed.
     */
    public static void reportAdWithSource$default(int adType, BaseAd baseAd, String source, Integer num, String str, Integer num2, Map map, Pair pair, int i) {
        if ((i & 8) != 0) {
            num = null;
        }
        if ((i & 16) != 0) {
            str = "";
        }
        if ((i & 64) != 0) {
            num2 = null;
        }
        if ((i & 128) != 0) {
            map = null;
        }
        if ((i & 256) != 0) {
            pair = new Pair(0, 0);
        }
        // Without bit 256, pair must be non-null and hold Number values in both slots, or the
        // casts and unboxing below fail.
        LinkedHashMap map2 = new LinkedHashMap();
        // index goes through ValueHelper.putIntValue, while order_num is put directly as the int
        // form of the second value, so with the default pair it is "0".
        ValueHelper.putIntValue((Number) pair.first, map2, "index");
        map2.put("order_num", String.valueOf(((Number) pair.second).intValue()));
        map2.put("ad_id", baseAd.getAdId());
        map2.put("ad_promotion_type", String.valueOf(baseAd.getPromotionPurpose()));
        map2.put("ad_type", String.valueOf(adType));
        map2.put("ad_request_id", baseAd.getRequestId());
        map2.put("ad_slot_id", baseAd.getAdUnitId());
        map2.put("app_pkg", baseAd.getAppPackage());
        map2.put("event_stamp", String.valueOf(System.currentTimeMillis()));
        map2.put("source", source);
        String downloadStatus = "-2";
        if (num != null) {
            downloadStatus = num.toString();
        }
        map2.put("dl_status", downloadStatus);
        map2.put("policy_id", str);
        map2.put("ab_event_type", "1");
        // String.valueOf on a null num2 gives the text "null", so an unset view type is sent as
        // that string rather than left out.
        map2.put("view_type", String.valueOf(num2));
        // The A/B test map is serialized to a single JSON string with GsonUtil and sent under
        // ab_test_map.
        map2.put("ab_test_map", GsonUtil.INSTANCE.toJson(map));
        Analytics.report(Analytics.companion.getInstance(), "883902010033", map2);
    }

    /** An ad's impression: the source-tagged ad event, with no download status, policy or index. */
    public static final void reportImpression(int adType, BaseAd baseAd, String source) {
        // The mask 8|16|64|128|256 is 472, so dl_status is "-2", policy_id is "", view_type is
        // "null", the pair is (0, 0) and the map stays null. The null arguments passed here are
        // replaced before use.
        reportAdWithSource$default(adType, baseAd, source, null, null, null, null, null, 8 | 16 | 64 | 128 | 256);
    }

    /**
     * Reports an event named by the caller's event string under its own event ID, with no source,
     * download-status or policy fields.
     */
    public static final void reportAdEvent(int adType, BaseAd baseAd, String event) {
        LinkedHashMap map = new LinkedHashMap();
        map.put("ad_id", baseAd.getAdId());
        map.put("ad_promotion_type", String.valueOf(baseAd.getPromotionPurpose()));
        map.put("ad_type", String.valueOf(adType));
        map.put("ad_request_id", baseAd.getRequestId());
        map.put("ad_slot_id", baseAd.getAdUnitId());
        map.put("app_pkg", baseAd.getAppPackage());
        map.put("event_stamp", String.valueOf(System.currentTimeMillis()));
        map.put("event", event);
        Analytics.report(Analytics.companion.getInstance(), "883902010044", map);
    }

    /**
     * Carries the same ad fields as reportAdEvent, but tags them with source instead of an event
     * name and sends them under a separate event ID.
     */
    public static final void reportAdPlay(int adType, BaseAd baseAd, String source) {
        LinkedHashMap map = new LinkedHashMap();
        map.put("ad_id", baseAd.getAdId());
        map.put("ad_promotion_type", String.valueOf(baseAd.getPromotionPurpose()));
        map.put("ad_type", String.valueOf(adType));
        map.put("ad_request_id", baseAd.getRequestId());
        map.put("ad_slot_id", baseAd.getAdUnitId());
        map.put("app_pkg", baseAd.getAppPackage());
        map.put("event_stamp", String.valueOf(System.currentTimeMillis()));
        map.put("source", source);
        Analytics.report(Analytics.companion.getInstance(), "883902010035", map);
    }

    /**
     * The trailing int i fills ad_type, and resultCode is sent verbatim as result_code alongside
     * the usual ad and source fields.
     */
    public static final void reportAdFailure(String resultCode, BaseAd baseAd, String source, int i) {
        LinkedHashMap map = new LinkedHashMap();
        map.put("ad_id", baseAd.getAdId());
        map.put("ad_promotion_type", String.valueOf(baseAd.getPromotionPurpose()));
        map.put("ad_type", String.valueOf(i));
        map.put("ad_request_id", baseAd.getRequestId());
        map.put("ad_slot_id", baseAd.getAdUnitId());
        map.put("app_pkg", baseAd.getAppPackage());
        map.put("result_code", resultCode);
        map.put("event_stamp", String.valueOf(System.currentTimeMillis()));
        map.put("source", source);
        Analytics.report(Analytics.companion.getInstance(), "883902010036", map);
    }

    /**
     * Close events carry the same fields as reportAdPlay and differ only in event ID.
     */
    public static final void reportAdClose(int adType, BaseAd baseAd, String source) {
        LinkedHashMap map = new LinkedHashMap();
        map.put("ad_id", baseAd.getAdId());
        map.put("ad_promotion_type", String.valueOf(baseAd.getPromotionPurpose()));
        map.put("ad_type", String.valueOf(adType));
        map.put("ad_request_id", baseAd.getRequestId());
        map.put("ad_slot_id", baseAd.getAdUnitId());
        map.put("app_pkg", baseAd.getAppPackage());
        map.put("event_stamp", String.valueOf(System.currentTimeMillis()));
        map.put("source", source);
        Analytics.report(Analytics.companion.getInstance(), "883902010045", map);
    }
}
