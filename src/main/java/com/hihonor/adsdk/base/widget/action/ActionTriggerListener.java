package com.hihonor.adsdk.base.widget.action;

import android.view.View;

/**
 * 动作触发监听器，用于监听摇动手机、翻转手机等动作触发事件
 */
public interface ActionTriggerListener {
    
    /**
     * 动作触发回调
     *
     * @param view 触发动作的视图
     * @param actionType 动作类型
     */
    void onAction(View view, int actionType);
}
