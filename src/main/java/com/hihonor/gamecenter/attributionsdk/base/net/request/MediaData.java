/*
 * Mutable holder for the calling media app's type, app version and SDK version, sent under the
 * request's "media" key through plain getters and setters.
 */
package com.hihonor.gamecenter.attributionsdk.base.net.request;

import androidx.annotation.Keep;

@Keep
public class MediaData {

    private String mediaType;

    private String appVersion;

    private String sdkVersion;

    /**
     * Marked transient, so Gson leaves the package name out of the JSON while callers can still
     * read it locally.
     */
    private transient String mediaPackage;

    public String getAppVersion() {
        return appVersion;
    }

    public String getMediaPackage() {
        return mediaPackage;
    }

    public String getMediaType() {
        return mediaType;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setMediaPackage(String mediaPackage) {
        this.mediaPackage = mediaPackage;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }
}
