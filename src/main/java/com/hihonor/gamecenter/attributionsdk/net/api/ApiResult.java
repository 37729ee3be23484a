package com.hihonor.gamecenter.attributionsdk.net.api;

import unnamed.JsonKey;
import androidx.annotation.Keep;

/**
 * Response envelope. The JSON keys "message", "code" and "traceId" map to differently named
 * fields, so renaming a field does not change what is parsed.
 */
public class ApiResult<T> {

    @Keep
    @JsonKey("message")
    public String errorMessage;

    @Keep
    @JsonKey("code")
    public String errorCode;

    @Keep
    public T data;

    @Keep
    @JsonKey("traceId")
    public String requestId;

    @Keep
    public String trackId;
}
