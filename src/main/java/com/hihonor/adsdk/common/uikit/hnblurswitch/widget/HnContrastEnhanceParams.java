/*
 * Lazily creates and caches, per text and icon role, one instance of the blur-parameters class
 * named by CLASS_HNBLURPARAMETERSEX, built by reflection through ReflectUtil. Each getter passes
 * its own int to that class's single-int constructor and stores the result in its matching static
 * field. When creation yields null, the getter falls back to the shared no-argument instance
 * DISABLE_HNBLURPARAMETERSEX. Results are typed as Object, so the class is reached here only by
 * reflection.
 */
package com.hihonor.adsdk.common.uikit.hnblurswitch.widget;

import unnamed.ReflectUtil;

/**
 * 反色增强参数设置
 */

public class HnContrastEnhanceParams {
    private static final String CLASS_HNBLURPARAMETERSEX = "com.hihonor.android.view.HnBlurParametersEx";
    /**
     * Built once at class initialization with no constructor arguments; if this call yields null,
     * a getter whose own creation also fails returns null.
     */
    public static final Object DISABLE_HNBLURPARAMETERSEX = ReflectUtil.newInstance(
            CLASS_HNBLURPARAMETERSEX, null, null);
    /**
     * The six fields start null and each is written only by its matching getter; once non-null, a
     * field is returned unchanged on every later call.
     */
    private static Object sIconSecondary;
    private static Object sIconTertiary;
    private static Object sTextSecondaryDark;
    private static Object sTextSecondaryLight;
    private static Object sTextTertiaryDark;
    private static Object sTextTertiaryLight;

    /**
     * 返回浅色二级文本反色增强参数，创建失败时返回 DISABLE_HNBLURPARAMETERSEX
     *
     * @return HnBlurParametersEx 浅色二级文本反色增强参数对象
     */
    public static Object getsTextSecondaryLight() {
        // The null check marks "not yet created" and also lets a failed creation be retried on the
        // next call, because a null result is never kept as a cached value.
        if (sTextSecondaryLight == null) {
            sTextSecondaryLight = ReflectUtil.newInstance(CLASS_HNBLURPARAMETERSEX,
                    new Class[]{int.class}, new Object[]{308});
        }
        // If newInstance returns null for the int constructor, this returns
        // DISABLE_HNBLURPARAMETERSEX while the field stays null, so the next call tries again.
        return sTextSecondaryLight == null ? DISABLE_HNBLURPARAMETERSEX : sTextSecondaryLight;
    }

    /**
     * 返回深色二级文本反色增强参数，创建失败时返回 DISABLE_HNBLURPARAMETERSEX
     *
     * @return HnBlurParametersEx 深色二级文本反色增强参数对象
     */
    public static Object getsTextSecondaryDark() {
        if (sTextSecondaryDark == null) {
            sTextSecondaryDark = ReflectUtil.newInstance(CLASS_HNBLURPARAMETERSEX,
                    new Class[]{int.class}, new Object[]{309});
        }
        return sTextSecondaryDark == null ? DISABLE_HNBLURPARAMETERSEX : sTextSecondaryDark;
    }

    /**
     * 返回浅色三级文本反色增强参数，创建失败时返回 DISABLE_HNBLURPARAMETERSEX
     *
     * @return HnBlurParametersEx 浅色三级文本反色增强参数对象
     */
    public static Object getsTextTertiaryLight() {
        if (sTextTertiaryLight == null) {
            sTextTertiaryLight = ReflectUtil.newInstance(CLASS_HNBLURPARAMETERSEX,
                    new Class[]{int.class}, new Object[]{304});
        }
        return sTextTertiaryLight == null ? DISABLE_HNBLURPARAMETERSEX : sTextTertiaryLight;
    }

    /**
     * 返回深色三级文本反色增强参数，创建失败时返回 DISABLE_HNBLURPARAMETERSEX
     *
     * @return HnBlurParametersEx 深色三级文本反色增强参数对象
     */
    public static Object getsTextTertiaryDark() {
        if (sTextTertiaryDark == null) {
            sTextTertiaryDark = ReflectUtil.newInstance(CLASS_HNBLURPARAMETERSEX,
                    new Class[]{int.class}, new Object[]{305});
        }
        return sTextTertiaryDark == null ? DISABLE_HNBLURPARAMETERSEX : sTextTertiaryDark;
    }

    /**
     * 返回三级图标反色增强参数，创建失败时返回 DISABLE_HNBLURPARAMETERSEX
     *
     * @return HnBlurParametersEx 三级图标反色增强参数对象
     */
    public static Object getsIconTertiary() {
        if (sIconTertiary == null) {
            sIconTertiary = ReflectUtil.newInstance(CLASS_HNBLURPARAMETERSEX,
                    new Class[]{int.class}, new Object[]{307});
        }
        return sIconTertiary == null ? DISABLE_HNBLURPARAMETERSEX : sIconTertiary;
    }

    /**
     * 返回二级图标反色增强参数，创建失败时返回 DISABLE_HNBLURPARAMETERSEX
     *
     * @return HnBlurParametersEx 二级图标反色增强参数对象
     */
    public static Object getsIconSecondary() {
        if (sIconSecondary == null) {
            sIconSecondary = ReflectUtil.newInstance(CLASS_HNBLURPARAMETERSEX,
                    new Class[]{int.class}, new Object[]{306});
        }
        return sIconSecondary == null ? DISABLE_HNBLURPARAMETERSEX : sIconSecondary;
    }
}
