/*
 * Returns, on each invoke, the int array that ScreenCompat.parseIntParam gives for the params'
 * current columnSpan value.
 */
package com.hihonor.android.support.utils.multiscreen.widget

import com.hihonor.android.support.utils.multiscreen.ScreenCompat

internal class ColumnSpansInitializer(
    private val params: MultiscreenLayout.LayoutParams
) : Function0<IntArray> {
    override fun invoke(): IntArray {
        return ScreenCompat.parseIntParam(params.columnSpan)
    }
}
