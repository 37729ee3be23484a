package com.hihonor.android.support.adapter.base.listener;

import android.view.View;

import com.hihonor.android.support.adapter.base.BaseQuickAdapter;

/**
 * 单击监听类。
 */
public interface OnItemClickListener {
    /**
     * item的点击事件监听器。
     */
    void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position);
}
