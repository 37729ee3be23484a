/*
 * Declares the setter that registers the callback for fetching the previous page.
 */
package com.hihonor.android.support.adapter.base.listener;

public interface UpFetchListenerImp {

    void setOnUpFetchListener(OnUpFetchListener listener);
}
