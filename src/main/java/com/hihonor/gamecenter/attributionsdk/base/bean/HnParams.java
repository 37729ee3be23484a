/*
 * Carries one request's resource, response callback, request id and extra context map. Callers
 * fill the public fields of Builder and pass it to the constructor, which copies the four
 * references once into final fields. Later changes to the Builder's fields do not reach the built
 * object, but the map itself is shared, not copied. Nothing is checked, so null fields pass
 * through.
 */
package com.hihonor.gamecenter.attributionsdk.base.bean;

import com.hihonor.gamecenter.attributionsdk.base.Resource;
import com.hihonor.gamecenter.attributionsdk.base.net.resp.BaseGWInfoResp;

import java.util.Map;

import androidx.annotation.Keep;
import unnamed.ApiCallback;

/**
 * 请求参数
 *
 */
@Keep
public class HnParams {

    private final String reqId;

    private final Resource resource;
    private final Map<String, Object> extraContextMap;

    private final ApiCallback<BaseGWInfoResp> apiCallback;

    public HnParams(Builder builder) {
        this.resource = builder.resource;
        this.apiCallback = builder.apiCallback;
        this.reqId = builder.reqId;
        this.extraContextMap = builder.extraContextMap;
    }

    public ApiCallback<BaseGWInfoResp> getApiCallback() {
        return apiCallback;
    }

    public Map<String, Object> getExtraContextMap() {
        return extraContextMap;
    }

    public String getReqId() {
        return reqId;
    }

    public Resource getResource() {
        return resource;
    }

    public static final class Builder {
        public Resource resource;
        public ApiCallback<BaseGWInfoResp> apiCallback;
        public String reqId;

        public Map<String, Object> extraContextMap;
    }
}
