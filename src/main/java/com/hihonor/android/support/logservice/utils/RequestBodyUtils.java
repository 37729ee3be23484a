/*
 * Wraps a file as an OkHttp request body tagged with a given media type, defaulting to URL-encoded
 * form data.
 */
package com.hihonor.android.support.logservice.utils;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class RequestBodyUtils {
    public static final String MEDIA_TYPE_DEFAULT_FORM_URLENCODED = "application/x-www-form-urlencoded;charset=UTF-8";

    /**
     * A null or empty type returns null instead of a body. A non-empty type is parsed by OkHttp's
     * MediaType.parse.
     */
    public static RequestBody getTypeToBody(String str, File file) {
        if (str == null || str.isEmpty()) {
            return null;
        }
        return RequestBody.Companion.create(file, MediaType.Companion.parse(str));
    }

    public static RequestBody getTypeToBody(File file) {
        return getTypeToBody(MEDIA_TYPE_DEFAULT_FORM_URLENCODED, file);
    }
}
