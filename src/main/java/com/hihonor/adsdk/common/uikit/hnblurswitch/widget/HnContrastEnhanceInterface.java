package com.hihonor.adsdk.common.uikit.hnblurswitch.widget;

/**
 * 反色增强效果接口
 */
public interface HnContrastEnhanceInterface {
    /**
     * 反色增强方法
     *
     * @param enable 是否启用反色增强效果，true则开启，false则关闭
     */
    void doChildColorEnhance(boolean enable);
}
