/*
 * Declares the setter that registers the callback asked to load more items.
 */
package com.hihonor.android.support.adapter.base.listener;

public interface LoadMoreListenerImp {

    void setOnLoadMoreListener(OnLoadMoreListener listener);
}
