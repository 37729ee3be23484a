/*
 * Holds the SDK version and package name, three encoded byte arrays, and ConfigOption entries that
 * pair a string key with a default value and a boolean flag. Other code reads all of these through
 * static fields. The byte arrays are not compile-time constants, so they are built once, when the
 * interface is initialized, and shared by reference. The durations use 1000L so each expression is
 * long and boxes to Long, as ConfigOption<Long> needs: 2 hours is 7,200,000 ms and 24 hours is
 * 86,400,000 ms.
 */
package com.hihonor.adsdk.base;

import com.hihonor.adsdk.common.config.ConfigOption;

/**
 * 广告sdk版本及配置项.
 */
public interface SdkConfig {

    /**
     * 广告sdk的版本号.
     */
    String sdkVersion = "20240813";

    String packageName = "com.hihonor.adsdk";

    /**
     * The three arrays are referenced only by these fields and are never turned into a String
     * here.
     */
    byte[] encodedPayload = new byte[]{0x06,0x1C,0x0D,0x1F,0x2A,0x63,0x27,0x3E,0x19,0x7F,0x2C,0x67,0x21,0x70,0x7B,0x0C,0x11,0x18,0x0B,
        0x2B,0x27,0x7B,0x21,0x19,0x00,0x79,0x06,0x01,0x05,0x31,0x1D,0x12,0x3E,0x0C,0x0A,0x39,0x21,0x7D,0x24,0x06,0x63,0x63,0x70,0x75};

    byte[] encodedKey = new byte[]{0x2B,0x0C,0x24,0x06,0x1F,0x06,0x2E,0x27,0x09,0x2C,0x1B,0x05,0x22,0x3B,0x04,0x19,0x0D,0x12,0x18};

    byte[] encodedSeed = new byte[]{0x63,0x1B,0x0F,0x63,0x3D,0x0F,0x03,0x27,0x3D,0x78,0x7B,0x2F,0x12,0x7A,0x0C,0x0A,0x1B,0x1B,0x10,
        0x0C,0x0C,0x7E,0x1B,0x3B,0x75};
    /**
     * 是否开启超时优化
     */
    ConfigOption<Boolean> enableTimeoutOpt =
        new ConfigOption<>("enable_timeout_opt", true, true);

    /**
     * 追踪上报的最大数量
     */
    ConfigOption<Integer> trackReportMaxCount =
        new ConfigOption<>("track_report_max_count", 130, true);

    /**
     * 自动拉起检查间隔: 2h
     */
    ConfigOption<Long> autoLaunchCheckInterval =
        new ConfigOption<>("auto_launch_check_interval", 2 * (60 * 60 * 1000L), true);

    /**
     * 自动拉起数据超时时间: 24h
     */
    ConfigOption<Long> autoLaunchDataTimeout =
        new ConfigOption<>("auto_launch_data_timeout", 24 * (60 * 60 * 1000L), true);

    /**
     * 是否开启追踪上报工作流
     */
    ConfigOption<Boolean> enableTrackReportWorkflow =
        new ConfigOption<>("enable_track_report_workflow", false, false);
}
