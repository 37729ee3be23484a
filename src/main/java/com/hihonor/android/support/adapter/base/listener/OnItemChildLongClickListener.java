package com.hihonor.android.support.adapter.base.listener;

import android.view.View;

import com.hihonor.android.support.adapter.base.BaseQuickAdapter;

/**
 * item内部控件长按事件监听类。
 */
public interface OnItemChildLongClickListener {

    /**
     * item内部控件的长按事件监听器。
     */
    boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position);
}
