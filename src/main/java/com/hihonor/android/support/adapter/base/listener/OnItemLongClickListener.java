package com.hihonor.android.support.adapter.base.listener;

import android.view.View;

import com.hihonor.android.support.adapter.base.BaseQuickAdapter;

/**
 * 长按事件监听类。
 */
public interface OnItemLongClickListener {

    /**
     * item的长按事件监听器。
     */
    boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position);
}
