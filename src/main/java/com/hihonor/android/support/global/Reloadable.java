/*
 * Opt-in hook whose default implementation does nothing unless overridden.
 */
package com.hihonor.android.support.global;

public interface Reloadable {
    /**
     * 网络恢复时,需要重新请求没请求成功的内容 Activity, Fragment等组件需要实现该方法,用于处理网络恢复的情况
     */
    default void reloadWhenNetworkReady() {
    }
}
