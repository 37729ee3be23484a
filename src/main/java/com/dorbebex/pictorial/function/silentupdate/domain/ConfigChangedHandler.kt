/*
 * Forwards a feed ad config change by launching TimerPolicyManager's handler in that manager's
 * coroutine scope and returns without waiting for it.
 */
package com.dorbebex.pictorial.function.silentupdate.domain

import kotlinx.coroutines.launch
import unnamed.LogUtil

/**
 * 信息流广告展示配置回调通知
 */
object ConfigChangedHandler : Function1<Boolean, Unit> {
  override fun invoke(changed: Boolean) {
    LogUtil.d("TimerPolicyManager", "on first slide screen ad config changed")
    TimerPolicyManager.coroutineScope.launch { TimerPolicyManager.handleFirstSlideAdConfigChanged() }
  }
}
