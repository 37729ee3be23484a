package com.hihonor.android.support.adapter.base.listener;

/**
 * <pre>
 *     desc   : 加载更多监听类。
 * </pre>
 */
public interface OnLoadMoreListener {

    /**
     * 加载更多。
     */
    void onLoadMore();
}
