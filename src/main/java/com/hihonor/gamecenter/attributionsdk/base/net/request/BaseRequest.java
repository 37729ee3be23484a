/*
 * Request body that Gson serializes under fixed JSON keys, grouping a resource, device data, media
 * data, an ad context string and a free-form context map; callers fill it through the final
 * setters before serialization.
 */
package com.hihonor.gamecenter.attributionsdk.base.net.request;

import com.hihonor.gamecenter.attributionsdk.base.Resource;

import java.util.HashMap;
import java.util.Map;

import com.google.gson.annotations.SerializedName;
import androidx.annotation.Keep;

public class BaseRequest {
    @SerializedName("resource")
    @Keep
    private Resource resource;

    @SerializedName("adContext")
    @Keep
    private String adContext;

    @SerializedName("device")
    @Keep
    private DeviceData deviceData;

    @SerializedName("media")
    @Keep
    private MediaData mediaData;

    /**
     * Indicates additional parameters for the request
     */
    @SerializedName("context")
    @Keep
    private Map<String, Object> requestContext;

    public final void setDeviceData(DeviceData deviceData) {
        this.deviceData = deviceData;
    }

    public final void setMediaData(MediaData mediaData) {
        this.mediaData = mediaData;
    }

    /**
     * Takes a raw HashMap and stores it as the Map<String, Object> context without copying, so
     * later edits to the caller's map show up in the serialized request.
     */
    public final void setRequestContext(HashMap hashMap) {
        this.requestContext = hashMap;
    }

    public final void setResource(Resource resource) {
        this.resource = resource;
    }
}
