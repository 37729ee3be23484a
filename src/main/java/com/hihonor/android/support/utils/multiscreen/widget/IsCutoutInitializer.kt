/*
 * Returns, on each invoke, the answer of ScreenCompat.isCutout for the context stored at
 * construction.
 */
package com.hihonor.android.support.utils.multiscreen.widget

import android.content.Context
import com.hihonor.android.support.utils.multiscreen.ScreenCompat

internal class IsCutoutInitializer(private val context: Context) : Function0<Boolean> {
    override fun invoke(): Boolean {
        return ScreenCompat.isCutout(context)
    }
}
