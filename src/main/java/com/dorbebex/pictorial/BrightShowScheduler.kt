package com.dorbebex.pictorial

import android.os.Handler
import android.os.Looper
import unnamed.PictorialRefresher

/**
 * Shows newly pushed brights: after the given delay the lock screen is told that its pictures
 * changed, so it asks the provider again.
 */
object BrightShowScheduler {
    fun schedule(delayMillis: Int) {
        Handler(Looper.getMainLooper()).postDelayed({ PictorialRefresher.refresh("pictures") }, delayMillis.toLong())
    }
}
