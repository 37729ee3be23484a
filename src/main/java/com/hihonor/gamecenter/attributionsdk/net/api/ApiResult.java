/*
 * Generic response envelope that Gson fills from JSON. The keys message, code and traceId map onto
 * errorMessage, errorCode and requestId, while data and trackId keep their own field names.
 */
package com.hihonor.gamecenter.attributionsdk.net.api;

import com.google.gson.annotations.SerializedName;
import androidx.annotation.Keep;

public class ApiResult<T> {

    @Keep
    @SerializedName("message")
    public String errorMessage;

    @Keep
    @SerializedName("code")
    public String errorCode;

    @Keep
    public T data;

    @Keep
    @SerializedName("traceId")
    public String requestId;

    @Keep
    public String trackId;
}
