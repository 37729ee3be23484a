/* Stand-in for the ad SDK's response readers (the ad network is not rebuilt). */
package com.hihonor.adsdk.base.track;

import com.hihonor.adsdk.base.bean.BaseAdInfoResp;

public final class AdRespUtils {
    private AdRespUtils() {
    }

    public static String getRequestId(BaseAdInfoResp resp) {
        return resp != null ? resp.getRequestId() : null;
    }

    public static String getTrackData(BaseAdInfoResp resp) {
        return resp != null ? "{\"requestId\":\"" + resp.getRequestId() + "\"}" : null;
    }
}
