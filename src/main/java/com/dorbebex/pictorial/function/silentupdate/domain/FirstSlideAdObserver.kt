/*
 * Logs a first-slide ad strategy update and launches TimerPolicyManager.checkFirstSlideAd in that
 * manager's scope; the three arguments are only logged and do not steer the check.
 */
package com.dorbebex.pictorial.function.silentupdate.domain

import kotlinx.coroutines.launch
import unnamed.LogUtil

/**
 * 首页信息流ad策略更新回调通知
 */
object FirstSlideAdObserver : Function3<Long, Boolean, Boolean, Unit> {
  override fun invoke(expirationTime: Long, configChanged: Boolean, hasAd: Boolean) {
    LogUtil.d("TimerPolicyManager",
        "on first slide screen ad : last expiration time: $expirationTime, config changed: $configChanged, hasAd: $hasAd")
    TimerPolicyManager.coroutineScope.launch { TimerPolicyManager.checkFirstSlideAd() }
  }
}
