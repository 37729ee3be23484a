/*
 * Stand-in for the ad SDK's ad (the ad network is not rebuilt): one ad of the stand-in's data file
 * (BaseAdInfo), with the members the app calls. Impressions, clicks and closes are handed to the
 * ad's AdListener.
 */
package com.hihonor.adsdk.base.api;

import android.content.Context;

import com.hihonor.adsdk.base.bean.BaseAdInfo;
import com.hihonor.adsdk.base.bean.Style;
import com.hihonor.adsdk.base.callback.AdListener;

import java.util.List;

public class BaseAd implements Releasable {
    protected final BaseAdInfo info;
    private AdListener adListener;
    private AdVideo adVideo;
    private boolean released;

    public BaseAd(BaseAdInfo info) {
        this.info = info != null ? info : new BaseAdInfo();
    }

    public BaseAdInfo getAdInfo() {
        return info;
    }

    public String getAdId() {
        return info.adId;
    }

    /** The ad network that served the ad (null when the data file names none). */
    public String getAdnId() {
        return info.adnId;
    }

    public String getAdUnitId() {
        return info.adUnitId;
    }

    public String getRequestId() {
        return info.requestId;
    }

    public int getAdType() {
        return info.adType;
    }

    public int getPromotionPurpose() {
        return info.promotionPurpose;
    }

    public int getInstallPkgType() {
        return info.installPkgType;
    }

    public int getAdSpecTemplateType() {
        return info.adSpecTemplateType;
    }

    /** The picture-text template: big, small, three, app or video. */
    public String getTemplate() {
        return info.template;
    }

    public String getActionType() {
        return info.actionType;
    }

    public String getTitle() {
        return info.title;
    }

    public String getBrand() {
        return info.brand;
    }

    public String getLogo() {
        return info.logo;
    }

    public String getCoverUrl() {
        return info.coverUrl;
    }

    public List<String> getImages() {
        return info.images;
    }

    public String getAdImageUrl() {
        return info.images.isEmpty() ? info.coverUrl : info.images.get(0);
    }

    public int getImgWidth() {
        return info.imgWidth;
    }

    public int getImgHeight() {
        return info.imgHeight;
    }

    public float getProportion() {
        return info.imgHeight > 0 ? (float) info.imgWidth / info.imgHeight : 0f;
    }

    public int getVideoWidth() {
        return info.imgWidth;
    }

    public int getVideoHeight() {
        return info.imgHeight;
    }

    public String getAppPackage() {
        return info.appPackage;
    }

    public String getAppName() {
        return info.appName;
    }

    public String getAppVersion() {
        return info.appVersion;
    }

    public String getDeveloperName() {
        return info.developerName;
    }

    public String getIntroUrl() {
        return info.introUrl;
    }

    public String getPrivacyAgreementUrl() {
        return info.privacyAgreementUrl;
    }

    public String getPermissionsUrl() {
        return info.permissionsUrl;
    }

    public String getDeeplink() {
        return info.deeplink;
    }

    public String getLandingUrl() {
        return info.landingUrl;
    }

    public String getIndustryId() {
        return info.industryId;
    }

    public String getTrackUrl() {
        return info.trackUrl;
    }

    public Style getStyle() {
        return info.style;
    }

    /** 1: the ad shows its "AD" flag. */
    public int getAdFlag() {
        return 1;
    }

    public String getTargetTips() {
        return info.title;
    }

    public String getActionTips() {
        return info.brand;
    }

    public int getShakeDuration() {
        return 300;
    }

    public int getShakeAngle() {
        return 30;
    }

    public float getShakeAcc() {
        return 15f;
    }

    public int getAxisAngleX() {
        return 35;
    }

    public int getAxisAngleY() {
        return 35;
    }

    public int getAxisAngleZ() {
        return 35;
    }

    public boolean hasVideo() {
        return info.videoUrl != null && !info.videoUrl.isEmpty();
    }

    public AdVideo getAdVideo() {
        if (adVideo == null && hasVideo()) {
            Context context = AdContext.get();
            if (context != null) {
                adVideo = new AdVideo(context, info.coverUrl);
            }
        }
        return adVideo;
    }

    /** The ad's expiry time in seconds; an ad without one (0) does not expire. */
    public long getExpirationTime() {
        return info.expireTime > 0 ? info.expireTime / 1000 : Long.MAX_VALUE / 1000;
    }

    /** An ad is invalid once it is released or past its expiry time (0: none). */
    public boolean isAdInvalid() {
        return released || (info.expireTime > 0 && System.currentTimeMillis() > info.expireTime);
    }

    public AdListener getAdListener() {
        return adListener;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /** The ad was shown: the listener hears of the impression. */
    public void onShown() {
        if (adListener != null) {
            adListener.onAdImpression();
        }
    }

    /** The ad was clicked: the listener hears of it. */
    public void onClicked() {
        if (adListener != null) {
            adListener.onAdClicked();
        }
    }

    /** The ad was closed: the listener hears of it. */
    public void onClosed() {
        if (adListener != null) {
            adListener.onAdClosed();
        }
    }

    @Override
    public void release() {
        released = true;
        if (adVideo != null) {
            adVideo.releasePlayer();
        }
    }
}
