/*
 * Declares an annotation type whose int constants are the ad-format codes, covering each value
 * from 0 through 9 once.
 */
package com.hihonor.adsdk.base;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import androidx.annotation.Keep;

/**
 * SOURCE retention drops the annotation from compiled classes, but its int constants remain usable
 * as compile-time values.
 */
@Retention(RetentionPolicy.SOURCE)
@Keep
public @interface ADType {
    /**
     * 开屏广告
     */
    int SPLASH = 3;

    /**
     * 图文广告
     */
    int PIC_TEXT = 2;

    /**
     * 激励视频广告
     */
    int REWARD_VIDEO = 4;

    /**
     * 插屏广告
     */
    int INTERSTITIAL = 5;

    /**
     * 超级文本广告
     */
    int SUPER_TEXT = 6;

    /**
     * 原生广告
     */
    int NATIVE_TYPE = 0;

    /**
     * 横幅广告
     */
    int BANNER_TYPE = 1;

    /**
     * 品牌广告
     */
    int BRAND_AD = 7;

    /**
     * 锁屏广告
     */
    int SCREEN_LOCK_AD = 8;

    /**
     * 克隆广告
     */
    int CLONE_AD = 9;
}
