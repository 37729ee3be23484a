/*
 * Declares the setters through which an adapter receives item click, long-click, child-view click
 * and long-click, and grid span-size callbacks.
 */
package com.hihonor.android.support.adapter.base.listener;

/**
 * item事件设置
 */
public interface BaseListenerImp {

    void setOnItemClickListener(OnItemClickListener listener);

    void setOnItemLongClickListener(OnItemLongClickListener listener);

    void setOnItemChildClickListener(OnItemChildClickListener listener);

    void setOnItemChildLongClickListener(OnItemChildLongClickListener listener);

    void setGridSpanSizeLookup(GridSpanSizeLookup lookup);
}
