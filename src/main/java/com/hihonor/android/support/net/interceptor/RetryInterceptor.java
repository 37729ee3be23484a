/*
 * Retries a request once with a fresh access token when the server reports one of two configured
 * codes. Only successful responses to requests that carry an X-HN-UAT header are examined. For
 * these, the whole body is buffered and a copy is parsed as JSON into BaseResp. If the code
 * matches and SupportSDK has a user with a non-empty access token, the header is replaced and the
 * chain proceeds again. In every other case the first response is returned.
 */
package com.hihonor.android.support.net.interceptor;

import android.util.Log;

import com.google.gson.Gson;
import com.hihonor.android.support.SupportSDK;
import com.hihonor.android.support.net.self.BaseResp;
import com.hihonor.android.support.utils.common.StringUtils;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.charset.UnsupportedCharsetException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.BufferedSource;

import okio.Buffer;

/**
 * 网络请求结果重试
 */
public class RetryInterceptor implements Interceptor {

    /**
     * Codes compared with BaseResp.getCode; either one triggers the retry.
     */
    private final int errorCode;
    private final int expiredCode;

    public RetryInterceptor(Integer errorCode, Integer expiredCode) {
        this.errorCode = errorCode;
        this.expiredCode = expiredCode;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);

        // HTTP error responses, and requests sent without a token header, pass through without
        // their body being read.
        if (response == null || response.body() == null || !response.isSuccessful()
            || StringUtils.isEmpty(request.header("X-HN-UAT"))) {
            return response;
        }
        ResponseBody body = response.body();
        BufferedSource source = body.source();
        // 将完整的响应体读入缓冲区
        source.request(Long.MAX_VALUE);
        // The body now sits in the source's own buffer. getBaseResp reads only a clone, so the
        // caller can still consume the full body afterwards.
        Buffer buffer = source.getBuffer();
        // The platform default applies only when there is no content type; a content type without
        // a charset falls back to UTF-8.
        Charset charset = Charset.defaultCharset();
        MediaType contentType = body.contentType();
        if (contentType != null) {
            try {
                charset = contentType.charset(StandardCharsets.UTF_8);
            } catch (UnsupportedCharsetException e) {
                // An unknown charset skips the token check and returns the first response as is.
                return response;
            }
        }
        BaseResp<Object> baseResp = getBaseResp(buffer, charset);
        if (isInvalidToken(baseResp) && SupportSDK.getUserInfo() != null) {
            Response newResponse;
            String accessToken = SupportSDK.getUserInfo().getAccessToken();
            if (!StringUtils.isEmpty(accessToken)) {
                // 获取新token 并重新请求
                Request newRequest = request.newBuilder()
                    .removeHeader("X-HN-UAT")
                    .addHeader("X-HN-UAT", accessToken)
                    .build();
                // The retried response is returned without being inspected, so a token error leads
                // to at most one retry.
                newResponse = chain.proceed(newRequest);
            } else {
                return response;
            }
            return newResponse;
        }

        return response;
    }

    private boolean isInvalidToken(BaseResp<Object> baseResp) {
        if (baseResp == null) {
            return false;
        }
        // Comparing with Integer.equals rather than == avoids unboxing, so a null code simply does
        // not match.
        return Integer.valueOf(errorCode).equals(baseResp.getCode()) ||
            Integer.valueOf(expiredCode).equals(baseResp.getCode());
    }

    private BaseResp<Object> getBaseResp(Buffer source, Charset charset) {
        if (source == null || charset == null) {
            return null;
        }
        BaseResp<Object> baseResp = null;
        try {
            // Reading the clone leaves the shared buffer's bytes in place.
            Buffer buffer = source.clone();
            String result = buffer.readString(charset);
            Gson gson = new Gson();
            baseResp = gson.fromJson(result, BaseResp.class);
        } catch (Exception e) {
            Log.i("RetryInterceptor", "get baseResp error = " + e);
        }
        return baseResp;
    }
}
