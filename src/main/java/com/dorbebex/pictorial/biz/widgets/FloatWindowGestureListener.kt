/*
 * Turns touches on the floating window into ad or game actions and hides the window on a sideways
 * fling. A tap dispatches on the shared companion state of FloatingWindow (currentType, currentAd,
 * position, gameInfo, policy), so that state must be set before the window is tapped. For an ad, a
 * locked device first gets an unlock request whose result is handled by
 * FloatWindowDismissCallback; an unlocked one shrinks the window and starts the ad app at once.
 * For a game, the click is reported and the launch receives a SmallWindowAction that shrinks the
 * window.
 */
package com.dorbebex.pictorial.biz.widgets

import android.app.Activity
import android.app.KeyguardManager
import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import com.hihonor.adsdk.lockscreen.delaystart.IDelayStart
import com.dorbebex.pictorial.biz.widgets.FloatingWindow.Companion.WindowMode.SMALL_WINDOW
import com.dorbebex.pictorial.repository.GameRepository
import unnamed.AdReporter
import unnamed.AdReporter2
import unnamed.Logger2

/**
 * Gesture listener of the floating window
 */
internal class FloatWindowGestureListener(private val floatingWindow: FloatingWindow) :
    GestureDetector.OnGestureListener {

    override fun onDown(e: MotionEvent): Boolean {
        return false
    }

    override fun onShowPress(e: MotionEvent) {
    }

    /**
     * Every tap is reported as consumed, even when the current type, host or ad leaves nothing to
     * do.
     */
    override fun onSingleTapUp(e: MotionEvent): Boolean {
        Logger2.debug("AdFloatingWindow", "on clicked")
        when (FloatingWindow.currentType) {
            FloatingWindowType.LOCK_AD -> {
                // 开始处理点击事件
                // 设备锁屏时先申请解锁，解锁成功后再打开广告
                val host = floatingWindow.context as? Activity
                // The window's context must itself be an Activity and an ad must be set; otherwise
                // the tap does nothing.
                if (host != null && FloatingWindow.currentAd != null) {
                    val ad = FloatingWindow.currentAd!!
                    AdReporter.reportFloatWindow(FloatingWindow.position, ad, "10")
                    val position = FloatingWindow.position
                    val keyguardManager = host.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
                    // Report source "4" here matches the source the dismiss callback uses for its
                    // result reports.
                    if (keyguardManager.isKeyguardLocked) {
                        AdReporter.reportUnlockRequest(position, ad, "4")
                        Logger2.debug("AdExts", "requestKeyGuardUnlock isKeyguardLocked")
                        keyguardManager.requestDismissKeyguard(
                            host,
                            FloatWindowDismissCallback(ad, position, host, floatingWindow, ad)
                        )
                    } else {
                        // The unlocked path does the same two steps as
                        // FloatWindowDismissCallback.onDismissSucceeded.
                        floatingWindow.switchMode(SMALL_WINDOW)
                        IDelayStart.create(ad).startAdApp(ad.promotionPurpose == 0, false)
                    }
                }
            }
            FloatingWindowType.LOCK_GAME -> {
                // 游戏小窗点击，走启动游戏流程
                FloatingWindow.gameInfo?.let {
                    AdReporter2.reportGameClick(
                        "10",
                        it,
                        FloatingWindow.position,
                        FloatingWindow.policy
                    )
                    // The window-shrinking action is handed to the launch as a plain () -> Unit;
                    // when it runs is up to launchGameInfo.
                    GameRepository.getInstance().launchGameInfo(it,
                        FloatingWindow.position, false, SmallWindowAction(floatingWindow))
                }
            }
            else -> {}
        }
        return true
    }

    override fun onScroll(
        e1: MotionEvent?,
        e2: MotionEvent,
        distanceX: Float,
        distanceY: Float
    ): Boolean {
        return false
    }

    override fun onLongPress(e: MotionEvent) {
        Logger2.debug("AdFloatingWindow", "on long press")
    }

    override fun onFling(
        e1: MotionEvent?,
        e2: MotionEvent,
        velocityX: Float,
        velocityY: Float
    ): Boolean {
        Logger2.debug("AdFloatingWindow", "onFling")
        // Without a start event the fling cannot be measured, so it is consumed without hiding the
        // window.
        if (e1 == null) {
            Logger2.warn("AdFloatingWindow", "onFling e1 is null")
            return true
        }
        // Only a draggable window reacts. The horizontal distance must exceed 50 px: e1.x = 100
        // and e2.x = 180 give 80, a right fling, which hides the window only if its layout x is
        // above 0; e1.x = 200 and e2.x = 120 give a left fling of 80, which hides it only if x is
        // below 0. A move of 50 px or less changes nothing.
        if (floatingWindow.draggable) {
            val distance = e2.x - e1.x
            val params = floatingWindow.layoutParams
            if (distance > 50) {
                if (params.x > 0) {
                    floatingWindow.hideFloatWindow(false)
                }
            } else if (e1.x - e2.x > 50) {
                if (params.x < 0) {
                    floatingWindow.hideFloatWindow(false)
                }
            }
        }
        return true
    }

}
