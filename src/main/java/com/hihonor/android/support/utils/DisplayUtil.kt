package com.hihonor.android.support.utils

import android.content.Context

/**
 * dp转像素
 *
 * @param context Context
 * @param dpValue Float
 * @return Int
 */
fun dp2px(context: Context, dpValue: Float): Int {
    val scale: Float = context.resources.displayMetrics.density
    // Adding 0.5 before truncating rounds to the nearest pixel, e.g. 10dp at density 2.75 gives
    // 27.5 + 0.5 = 28.
    return (dpValue * scale + 0.5f).toInt()
}
