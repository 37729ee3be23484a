package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import kotlin.Pair;

/**
 * The ad requests' reports (request sent, loaded, failed, with slot, type, count and timing) and
 * what every ad request carries: its id, the device's ad ids and the app's ad context. Reports go
 * out as AdReporter's do.
 */
public final class AdRequestHelper {
    private AdRequestHelper() {
    }

    public static String newRequestId() {
        return UUID.randomUUID().toString();
    }

    /** The device's advertising ids (OAID and the vendor's ad id); this host has neither, so both are empty. */
    public static Pair<String, String> getAdIdPair() {
        return new Pair<>("", "");
    }

    /** The app's context for the ad SDK: which app and page ask for ads. */
    public static Map<String, String> getAdContext() {
        Map<String, String> context = new LinkedHashMap<>();
        context.put("media_pkg", AppContextHolder.Companion.getContext().getPackageName());
        context.put("page", "pictorial");
        return context;
    }

    public static void reportRequest(String requestId, int adNum, String slotId, int adType, String triggerType,
                                     String adId1, String adId2, Integer count) {
        AdReporter.send("ad_request", new Object[]{requestId, adNum, slotId, adType, triggerType, adId1, adId2, count});
    }

    public static void reportLoaded(String slotId, int adType, int adNum, String requestId, String code, String msg,
                                    Integer size, long elapsedMs, String triggerType, String adId, long errorCode) {
        AdReporter.send("ad_load", new Object[]{slotId, adType, adNum, requestId, code, msg, size, elapsedMs, triggerType, adId, errorCode});
    }

    /** reportLoaded in the callers' form with the mask of the values they left at their defaults. */
    public static void reportFailure(String slotId, int adType, int adNum, String requestId, String code, String msg,
                                     Integer size, long elapsedMs, String triggerType, String adId, long errorCode, int mask) {
        reportLoaded(slotId, adType, adNum, requestId, code, msg, size, elapsedMs, triggerType, adId, errorCode);
    }
}
