/*
 * Holds string constants for ad platform configuration: a package prefix, short platform keys,
 * string-valued codes, and fully qualified adapter class names for the hn and tt platforms. Every
 * field is an interface field, so it is implicitly public static final. @Keep stops code shrinking
 * from removing or renaming the interface. Adapter classes are named only as strings, so nothing
 * here links to them at compile time.
 */
package com.hihonor.adsdk.base.mediation.adn;

import androidx.annotation.Keep;

/**
 * 广告平台配置
 */
@Keep
public interface AdnConfig {

    /**
     * Package prefix ending in a dot; each TtAdapters name begins with it, while the HnAdapters
     * names do not.
     */
    String PATH_PRE = "com.hihonor.adsdk.adapter.";

    /**
     * 广告平台名称
     */
    interface AdnPlatform {
        String hnPlatform = "hn";
        /**
         * 穿山甲
         */
        String csjPlatform = "csj";
        /**
         * 优量汇
         */
        String ylhPlatform = "ylh";
        /**
         * 媒介聚合
         */
        String mediationPlatform = "mediation";
    }

    /**
     * Codes are kept as strings rather than ints, so they must be compared with equals.
     */
    interface AdnCode {
        String code1000 = "1000";
        String codeMinusOne = "-1";
        String codeZero = "0";
        String codeOne = "1";
        String codeTwo = "2";
    }

    /**
     * hn 平台 adapter
     */
    interface HnAdapters {
        /**
         * splash
         */
        String hnSplashAdapter = "com.hihonor.adsdk.splash.adapter.HnSplashAdapter";
        /**
         * picturetext
         */
        String hnPictureTextAdapter = "com.hihonor.adsdk.picturetextad.HnPictureTextAdapter";
        /**
         * reward
         */
        String hnRewardAdapter = "com.hihonor.adsdk.reward.adapter.HnRewardAdapter";
        /**
         * Interstitial
         */
        String hnInterstitialAdapter = "com.hihonor.adsdk.interstitial.adapter.HnInterstitialAdapter";
    }

    /**
     * 穿山甲adapter
     */
    interface TtAdapters {
        /**
         * 穿山甲 banner
         */
        String ttBannerAdapter = "com.hihonor.adsdk.adapter.tt.banner.TTBannerAdAdapter";
        /**
         * 穿山甲 feed
         */
        String ttFeedAdapter = "com.hihonor.adsdk.adapter.tt.feed.TTNativeAdExpressAdapter";
        /**
         * 穿山甲 reward
         */
        String ttRewardAdapter = "com.hihonor.adsdk.adapter.tt.reward.TTRewardAdAdapter";
        /**
         * 穿山甲 splash
         */
        String ttSplashAdapter = "com.hihonor.adsdk.adapter.tt.splash.TTSplashAdAdapter";
        /**
         * 穿山甲 Interstitial
         */
        String ttInterstitialAdapter = "com.hihonor.adsdk.adapter.tt.interstitial.TTInterstitialAdAdapter";
        /**
         * 穿山甲 TTAdManagerHolder
         */
        String ttAdManagerHolder = "com.hihonor.adsdk.adapter.tt.util.TTAdManagerHolder";
    }

}
