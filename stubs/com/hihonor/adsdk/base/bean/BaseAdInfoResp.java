/* Stand-in for the ad SDK's load response: the ads of one request (the ad network is not rebuilt). */
package com.hihonor.adsdk.base.bean;

import java.util.ArrayList;
import java.util.List;

public class BaseAdInfoResp {
    private final List<BaseAdInfo> list;
    private final String requestId;

    public BaseAdInfoResp(List<BaseAdInfo> list, String requestId) {
        this.list = list != null ? list : new ArrayList<>();
        this.requestId = requestId;
    }

    public List<BaseAdInfo> getList() {
        return list;
    }

    public String getRequestId() {
        return requestId;
    }

    public boolean isCachedData() {
        return false;
    }
}
