package com.dorbebex.pictorial.biz.widgets

import android.content.Context
import android.content.Intent
import unnamed.Logger2

/**
 * The ad the user chose to open later, waiting for the device to be unlocked: after an unlock
 * (or, in punish mode, after going back home) the ad service shows it as a notification that
 * opens the floating window.
 */
object AdPendingStore {
    /** An ad waits for the unlock. */
    @JvmStatic
    var unlockedEnabled = false

    /** Going back home shows the waiting ad (set after an unlock in punish mode). */
    @JvmStatic
    var backToHomeEnabled = false

    /** Punish mode: the waiting ad shows only once the user went back home after the unlock. */
    @JvmStatic
    var punishMode = false

    @JvmStatic
    fun resetState() {
        unlockedEnabled = false
        backToHomeEnabled = false
    }

    /** Starts the ad service, which posts the waiting ad's notification. */
    @JvmStatic
    fun showPendingAd(context: Context) {
        if (FloatingWindow.pendingAd == null) {
            Logger2.d("AdPendingStore", "no pending ad")
            return
        }
        context.startForegroundService(Intent(context, AdForegroundService::class.java))
    }
}
