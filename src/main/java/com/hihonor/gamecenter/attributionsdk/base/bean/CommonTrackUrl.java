/*
 * Holds a click tracking link and an impression tracking link. Each getter turns a null field into
 * "" and stores it, so reads never return null. The setters accept null, which the next read again
 * turns into "".
 */
package com.hihonor.gamecenter.attributionsdk.base.bean;

import java.io.Serializable;

import androidx.annotation.Keep;

/**
 * 通用打点信息
 *
 */
@Keep
public class CommonTrackUrl implements Serializable {
    private String clickTrackUrl;

    private String impTrackUrl;

    public void setClickTrackUrl(String clickTrackUrl) {
        this.clickTrackUrl = clickTrackUrl;
    }

    public void setImpTrackUrl(String impTrackUrl) {
        this.impTrackUrl = impTrackUrl;
    }

    public String getClickTrackUrl() {
        if (clickTrackUrl == null) {
            clickTrackUrl = "";
        }
        return clickTrackUrl;
    }

    public String getImpTrackUrl() {
        if (impTrackUrl == null) {
            impTrackUrl = "";
        }
        return impTrackUrl;
    }
}
