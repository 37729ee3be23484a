/*
 * String codes for the ad interaction types, plus combined codes that pair click with one other
 * type.
 */
package com.hihonor.adsdk.base.widget.action;

import androidx.annotation.Keep;

@Keep
public interface ActionType {
    /** 点击 */
    String CLICK = "1";
    /** 上滑 */
    String SLIDE_UP = "2";
    /** 摇动手机 */
    String SHAKE = "3";
    /** 翻转手机 */
    String TWIST = "4";

    /**
     * Each combined code joins two single codes with a comma. For example, CLICK_OR_SHAKE is
     * "1,3".
     */
    String CLICK_OR_SLIDE_UP = CLICK + "," + SLIDE_UP;
    String CLICK_OR_SHAKE = CLICK + "," + SHAKE;
    String CLICK_OR_TWIST = CLICK + "," + TWIST;
}
