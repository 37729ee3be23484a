package com.hihonor.adsdk.base;

/**
 * SDK基础组件编译配置信息
 *
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;

    public static final String LIBRARY_PACKAGE_NAME = "com.hihonor.adsdk.base";

    public static final String FLAVOR = "env_prod";

    public static final String SDK_VERSION = "1.0.29.300";

    public static final String SDK_VERSION_CODE = "10029300";

    public static final int SDK_VERSION_CODE_INT = 10029300;

    public static final String BUILD_TYPE = "release";

    public static final boolean RELEASE_VERSION = true;
    public static final boolean SUPPORT_SEND_BOX = false;
    public static final boolean isWhiteMedia = false;
    public static final boolean isDebugProguard = true;

    public static final boolean isPrintDebugLog = false;

    public static final boolean isMonkey = false;
}
