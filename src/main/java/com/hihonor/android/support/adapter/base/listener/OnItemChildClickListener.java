package com.hihonor.android.support.adapter.base.listener;

import android.view.View;

import com.hihonor.android.support.adapter.base.BaseQuickAdapter;

/**
 * item内部控件点击监听类，
 */
public interface OnItemChildClickListener {

    /**
     * item内部控件的点击事件监听器。
     */
    void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
}
