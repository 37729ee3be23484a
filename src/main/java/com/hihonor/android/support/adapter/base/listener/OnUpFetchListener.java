/*
 * A callback that is asked to request the previous page of data.
 */
package com.hihonor.android.support.adapter.base.listener;

public interface OnUpFetchListener {

    /**
     * 请求前一页。
     */
    void onUpFetch();
}
