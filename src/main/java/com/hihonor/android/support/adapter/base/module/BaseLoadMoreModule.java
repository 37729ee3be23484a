package com.hihonor.android.support.adapter.base.module;

import android.view.View;

import com.hihonor.android.support.adapter.base.BaseQuickAdapter;
import com.hihonor.android.support.adapter.base.listener.LoadMoreListenerImp;
import com.hihonor.android.support.adapter.base.listener.OnLoadMoreListener;

/**
 * Loads the next page of a {@link BaseQuickAdapter}: when the last item is bound, the listener is
 * asked for more, until the page that the caller marks as the end.
 */
public class BaseLoadMoreModule implements LoadMoreListenerImp {
    private final BaseQuickAdapter<?, ?> adapter;
    private OnLoadMoreListener listener;
    private boolean enableLoadMore;
    private boolean autoLoadMore = true;
    private boolean loading;
    private boolean end;

    public BaseLoadMoreModule(BaseQuickAdapter<?, ?> adapter) {
        this.adapter = adapter;
    }

    @Override
    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.listener = listener;
        this.enableLoadMore = true;
    }

    public void setEnableLoadMore(boolean enable) {
        this.enableLoadMore = enable;
    }

    public boolean isEnableLoadMore() {
        return enableLoadMore;
    }

    public void setAutoLoadMore(boolean autoLoadMore) {
        this.autoLoadMore = autoLoadMore;
    }

    public boolean isLoading() {
        return loading;
    }

    public boolean isLoadEndMoreGone() {
        return end;
    }

    /** Called by the adapter as it binds the item at position. */
    public void autoLoadMore(int position) {
        if (!autoLoadMore || !enableLoadMore || loading || end || listener == null) {
            return;
        }
        if (position < adapter.getData().size() - 1) {
            return;
        }
        loading = true;
        adapter.getRecyclerView().post(() -> triggerLoadMore(this));
    }

    /** Asks the module's listener for the next page. */
    public static void triggerLoadMore(BaseLoadMoreModule module) {
        if (module.listener != null) {
            module.listener.onLoadMore();
        }
    }

    /** A click on the load-more row: asks for the next page again, unless one is loading or the list has ended. */
    public static void onLoadMoreViewClick(BaseLoadMoreModule module, View view) {
        if (module.loading || module.end || module.listener == null) {
            return;
        }
        module.loading = true;
        triggerLoadMore(module);
    }

    public void loadMoreComplete() {
        loading = false;
    }

    public void loadMoreFail() {
        loading = false;
    }

    public void loadMoreEnd() {
        loading = false;
        end = true;
    }

    /** A new first page: loading may go on again. */
    public void reset() {
        loading = false;
        end = false;
    }
}
