/*
 * Performs the same throttled silent update of operation data as the preset task, minus the power
 * and battery gates. It keeps its own timestamp under "lastTimerOperation", so the two tasks
 * throttle independently.
 */
package com.dorbebex.pictorial.function.silentupdate.domain

import com.dorbebex.pictorial.configuration.SystemParamsManager
import com.dorbebex.pictorial.function.silentupdate.data.entity.TimerExecution
import com.dorbebex.pictorial.repository.OperationRepository
import androidx.annotation.Keep
import unnamed.LogUtil
import unnamed.SilentUpdateRepository
import unnamed.OperationResult

@Keep
class OperationPictorialTimerTask(timerExecution: TimerExecution) : BaseTimerTask<OperationResult>(timerExecution) {

    override fun taskType() = "OperationPictorial"

    override fun block(
        start: Long,
        end: Long
    ): suspend () -> OperationResult = (object : SuspendFunction<OperationResult> {
        override suspend fun invoke(): OperationResult {
            LogUtil.d("TimerTasks", "Executing ${taskType()}")
            val currentTime = System.currentTimeMillis()
            val throttlingWindow = SystemParamsManager.getInstance().timerThrottlingWindow * 1000
            val updateTimestamp = SilentUpdateRepository.instance.prefs.getLong("lastTimerOperation", 0)
            // The window is the configured seconds × 1000. A future stored time or an elapsed
            // window allows the update; otherwise code 4 is returned and nothing is fetched.
            return if (updateTimestamp > currentTime || updateTimestamp + throttlingWindow <= currentTime) {
                val operationRepository = OperationRepository.getInstance()
                var updateResult = operationRepository.silentUpdateOperations(true)
                // Only code 1 moves the timestamp, so after any other code the next run is not
                // held back by the window.
                if (updateResult.code == 1) {
                    SilentUpdateRepository.instance.prefs.edit().putLong("lastTimerOperation", currentTime).apply()
                }
                OperationResult(updateResult.code)
            } else {
                LogUtil.d("TimerTasks", "[Preset] Too frequently to silent update operation data using timer: $updateTimestamp, $currentTime, $throttlingWindow.")
                OperationResult(4)
            }
        }
    })::invoke
}
