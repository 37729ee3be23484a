package com.hihonor.android.support.logservice.bean;

import java.io.Serializable;
import java.util.Map;

/**
 * Where the log server wants one slice of a log archive put: the URL, the HTTP method and the
 * headers to send with it.
 */
public class UploadInfo implements Serializable {
    private String uploadUrl;
    private String method;
    private Map<String, Object> headers;

    public String getUploadUrl() {
        return uploadUrl;
    }

    public void setUploadUrl(String uploadUrl) {
        this.uploadUrl = uploadUrl;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public Map<String, Object> getHeaders() {
        return headers;
    }

    public void setHeaders(Map<String, Object> headers) {
        this.headers = headers;
    }
}
