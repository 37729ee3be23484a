/*
 * Integer status flags for data loading: zero marks a finished load, and negative values mark no
 * more data, failure and network error.
 */
package com.dorbebex.pictorial.common.vm

import androidx.annotation.Keep

@Keep
data object CursorConstants {
    /**
     * 加载数据结束。
     */
    const val FLAG_LOAD_DATA_END: Int = 0

    /**
     * 数据加载失败。
     */
    const val FLAG_LOAD_DATA_FAIL: Int = -2

    /**
     * 没有更多数据。
     */
    const val FLAG_NO_MORE_DATA: Int = -1

    /**
     * 网络异常。
     */
    const val FLAG_NET_ERROR: Int = -3
}
