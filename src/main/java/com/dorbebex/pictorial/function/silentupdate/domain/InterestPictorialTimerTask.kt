/*
 * Timer-driven silent refresh of interest slide and lockscreen pictures behind one shared
 * throttle. If the current time falls in the window after the last recorded run, both results are
 * code 4; otherwise both refreshes run in sequence and the time is stored only when both report
 * status 1.
 */
package com.dorbebex.pictorial.function.silentupdate.domain

import com.dorbebex.pictorial.configuration.SystemParamsManager
import com.dorbebex.pictorial.function.silentupdate.data.entity.TimerExecution
import unnamed.LockscreenResult
import androidx.annotation.Keep
import unnamed.Logger2
import unnamed.PictorialDataSource
import unnamed.PictorialDbManager
import unnamed.SilentUpdateRepository
import unnamed.SlideResult

@Keep
class InterestPictorialTimerTask(timerExecution: TimerExecution) :
    BaseTimerTask<Pair<SlideResult, LockscreenResult>>(timerExecution) {
    override fun taskType(): String {
        return "InterestPictorial"
    }

    private val dataManager: PictorialDataSource by lazy { PictorialDbManager }

    /**
     * 定时静默更新精选图片和锁屏图片，在限流时间窗口内不重复更新。
     */
    override fun block(start: Long, end: Long): suspend () -> Pair<SlideResult, LockscreenResult> =
        block@{
            Logger2.d("TimerTasks", "Executing ${taskType()}")
            // 静默更新统一的限流控制机制，在 interval 时间内，不重复触发定时静默更新
            val currentUpdateTimeStamp = System.currentTimeMillis()
            // The window comes from SystemParamsManager in seconds and is scaled to milliseconds;
            // a window of 0 makes the range empty, so nothing is throttled.
            val interval = SystemParamsManager.InstanceHolder.getInstance().getTimerThrottlingWindow() * 1000
            
            val lastUpdated = SilentUpdateRepository.instance.prefs
                .getLong("lastTimerInterest", 0L)

            if (currentUpdateTimeStamp in lastUpdated until lastUpdated + interval) {
                Logger2.d("TimerTasks",
                    "Too frequently to silent update pictorial of interest using timer: " +
                            "$lastUpdated, $currentUpdateTimeStamp, $interval."
                )
                return@block Pair(SlideResult(4), LockscreenResult(4))
            }

            val slideStatus = dataManager.silentUpdatePictorials(false, true)
            val lockscreenStatus = dataManager.silentUpdateBrights(false, true)
            // 精选图片和锁屏图片都更新成功时才记录本次更新时间
            if(slideStatus.status == 1 && lockscreenStatus.status == 1 ){
                SilentUpdateRepository.instance.prefs.edit()
                    .putLong("lastTimerInterest", currentUpdateTimeStamp).apply()
            }
            Pair(slideStatus, lockscreenStatus)
        }
}
