/*
 * Ad timer task whose run logs itself and then preloads first-slide-screen ad data, giving as its
 * Boolean result whatever that preload call returns.
 */
package com.dorbebex.pictorial.function.silentupdate.domain

import com.dorbebex.pictorial.function.silentupdate.data.entity.TimerExecution
import unnamed.FirstSlideScreenAdManager
import androidx.annotation.Keep
import unnamed.Logger2

@Keep
class AdPictorialTimerTask(
    timerExecution: TimerExecution,
    // 最近一次广告的过期时间戳
    private val lastAdExpiredTimeStamp: Long = FirstSlideScreenAdManager.getLatestAdExpireTime()
) : BaseTimerTask<Boolean>(timerExecution) {
    override fun taskType(): String {
        return "AdPictorial"
    }

    /**
     * @param start 执行开始时间
     * @param end 执行结束时间
     */
    override fun block(start: Long, end: Long): suspend () -> Boolean = {
        Logger2.d("TimerTasks", "Executing " + taskType())
        FirstSlideScreenAdManager.preloadAdData { adInfo ->
            true
        }
    }
}
