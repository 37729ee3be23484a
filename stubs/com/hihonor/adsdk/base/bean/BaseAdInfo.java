/*
 * Stand-in for the ad SDK's ad record (the ad network is not rebuilt): the fields of one ad, read
 * from the stand-in's data file (assets/ads_stand_in.json) by AdStandIn.
 */
package com.hihonor.adsdk.base.bean;

import java.util.ArrayList;
import java.util.List;

public class BaseAdInfo {
    public String adId;
    public String adnId;
    public String adUnitId;
    public String requestId;
    public int adType;
    public int promotionPurpose;
    public int installPkgType;
    public int adSpecTemplateType;
    public String template;
    public String actionType;
    public String title;
    public String brand;
    public String logo;
    public String coverUrl;
    public String videoUrl;
    public List<String> images = new ArrayList<>();
    public int imgWidth;
    public int imgHeight;
    public String appPackage;
    public String appName;
    public String appVersion;
    public String developerName;
    public String introUrl;
    public String privacyAgreementUrl;
    public String permissionsUrl;
    public String deeplink;
    public String landingUrl;
    public String industryId;
    public String trackUrl;
    public Style style;
    public long expireTime;

    public String getAdId() {
        return adId;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setDeveloperName(String developerName) {
        this.developerName = developerName;
    }

    public void setIntroUrl(String introUrl) {
        this.introUrl = introUrl;
    }

    public void setPrivacyAgreementUrl(String privacyAgreementUrl) {
        this.privacyAgreementUrl = privacyAgreementUrl;
    }

    public void setPermissionsUrl(String permissionsUrl) {
        this.permissionsUrl = permissionsUrl;
    }
}
