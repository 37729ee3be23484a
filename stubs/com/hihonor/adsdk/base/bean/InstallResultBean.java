/* Stand-in for the ad SDK's "app installed" notice (the ad network is not rebuilt). */
package com.hihonor.adsdk.base.bean;

import com.hihonor.adsdk.base.api.BaseAd;

public class InstallResultBean {
    private final BaseAd ad;

    public InstallResultBean(BaseAd ad) {
        this.ad = ad;
    }

    public String getAdId() {
        return ad.getAdId();
    }

    public String getAdUnitId() {
        return ad.getAdUnitId();
    }

    public String getAdRequestId() {
        return ad.getRequestId();
    }

    public String getPkgName() {
        return ad.getAppPackage();
    }

    public String getBrand() {
        return ad.getBrand();
    }
}
