/*
 * Tells whether a click on a view or a menu item repeats an earlier one within 1500 ms. View ids
 * and menu item hashCodes share one time cache. Only a click counted as new stores its time.
 */
package com.hihonor.android.support.utils

import android.util.LruCache
import android.view.MenuItem
import android.view.View

/**
 * 防抖动工具类
 *
 * @property LAST_CLICK_MAP LruCache<Int, Long>
 */
object NoDoubleClickUtil {
    /**
     * Holds at most 10 keys, and an evicted key counts as never clicked.
     */
    private val LAST_CLICK_MAP = LruCache<Int, Long>(10)
    private const val BREAK_TIME = 1500

    /**
     * A null view counts as a repeat.
     */
    fun isDoubleClick(view: View?): Boolean {
        var result = true
        view?.let {
            val viewId: Int = view.id
            val lastClickTime: Long? = LAST_CLICK_MAP.get(viewId)
            val curClickTime: Long = System.nanoTime() / 1000000
            result =
                if (lastClickTime == null || curClickTime - lastClickTime > BREAK_TIME) {
                    LAST_CLICK_MAP.put(viewId, curClickTime)
                    false
                } else {
                    true
                }
        }
        return result
    }

    fun isDoubleClick(view: MenuItem?): Boolean {
        var result = true
        view?.let {
            result = setDoubleClick(true, view.hashCode())
        }
        return result
    }

    private fun setDoubleClick(result: Boolean, viewId: Int): Boolean {
        var res = false
        val lastClickTime: Long? = LAST_CLICK_MAP.get(viewId)
        val curClickTime: Long = System.nanoTime() / 1000000
        lastClickTime?.takeIf {
            (curClickTime - lastClickTime <= BREAK_TIME)
        }?.run { res = result } ?: LAST_CLICK_MAP.put(viewId, curClickTime)
        return res
    }
}
