package com.hihonor.adsdk.base.widget.action;

import com.hihonor.adsdk.common.util.StringUtils;

import java.util.Objects;

/** 交互样式检查工具类 */
public final class ActionTypeChecker {

    /**
     * Static helpers only; no instances.
     */
    private ActionTypeChecker() {}

    /**
     * 检查摇一摇交互类型
     *
     * @param actionType 交互类型
     * @return true，匹配摇一摇类型
     */
    public static boolean isShakeType(String actionType) {
        // Substring match, so a combined type such as "1,3" also counts as shake.
        return StringUtils.contains(actionType, ActionType.SHAKE);
    }

    /**
     * 检查上滑交互类型
     *
     * @param actionType 交互类型
     * @return true，匹配上滑类型
     */
    public static boolean isSlideUpType(String actionType) {
        return StringUtils.contains(actionType, ActionType.SLIDE_UP);
    }

    /**
     * 检查翻转交互类型
     *
     * @param actionType 交互类型
     * @return true，匹配翻转类型
     */
    public static boolean isTwistType(String actionType) {
        return StringUtils.contains(actionType, ActionType.TWIST);
    }

    /**
     * 检查上滑,摇一摇和翻转交互类型
     *
     * @param actionType 交互类型
     * @return true，匹配摇一摇,上滑,翻转交互三种类型之一
     */
    public static boolean isSlideUpOrShakeOrTwist(String actionType) {
        return isSlideUpType(actionType) || isShakeOrTwist(actionType);
    }

    /**
     * 检查当前交互类型是否被SDK支持
     *
     * @param actionType 交互类型
     * @return true，当前交互类型被SDK支持
     */
    public static boolean isSupportedType(String actionType) {
        // Exact match only: a combined string such as "1,3" is not reported as supported, unlike
        // the substring checks.
        return Objects.equals(actionType, ActionType.SHAKE)
                || Objects.equals(actionType, ActionType.TWIST)
                || Objects.equals(actionType, ActionType.SLIDE_UP);
    }

    /**
     * 检查交互类型是否为摇一摇或者翻转
     *
     * @param actionType 交互类型
     * @return 交互类型存在于摇一摇或者翻转其中一个或两个
     */
    public static boolean isShakeOrTwist(String actionType) {
        return StringUtils.contains(actionType, ActionType.SHAKE)
                || StringUtils.contains(actionType, ActionType.TWIST);
    }
}
