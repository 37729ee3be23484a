/*
 * Runs a timer-driven silent update of operation data only after three gates pass. Power save and
 * both smart-mode values must be off, the battery must be at or above the configured limit, and
 * the throttling window since the last stored update must have elapsed. Each failed gate returns
 * its own fixed OperationResult code without touching the repository. When all pass, the code from
 * silentUpdateOperations(true) is returned, and a code of 1 also stores the current time.
 */
package com.dorbebex.pictorial.function.silentupdate.domain

import android.content.Context
import android.os.BatteryManager
import android.os.PowerManager
import android.provider.Settings
import com.dorbebex.pictorial.configuration.SystemParamsManager
import com.dorbebex.pictorial.configuration.SystemParamsV2Manager
import com.dorbebex.pictorial.function.silentupdate.data.entity.TimerExecution
import com.dorbebex.pictorial.repository.OperationRepository
import unnamed.AppHolder
import androidx.annotation.Keep
import unnamed.LogUtil
import unnamed.SilentUpdateRepository
import unnamed.OperationResult

@Keep
class OperationPictorialPresetTimerTask(timerExecution: TimerExecution) : BaseTimerTask<OperationResult>(timerExecution) {

    override fun taskType() = "OperationPictorialPreset"

    /**
     * The anonymous SuspendFunction becomes a suspend lambda through its bound invoke reference,
     * so none of the checks run until the caller invokes the result.
     */
    override fun block(
        start: Long,
        end: Long
    ): suspend () -> OperationResult = (object : SuspendFunction<OperationResult> {
        override suspend fun invoke(): OperationResult {
            LogUtil.d("TimerTasks", "Executing ${taskType()}")

            val context = AppHolder.getContext()
            val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
            val isPowerMode = powerManager.isPowerSaveMode
            var isSmart = false
            // Both reads query the same "SmartModeStatus" setting against different values; if the
            // setting is missing or the read fails, the flag stays false and does not block the
            // task.
            try {
                isSmart = 4 == Settings.System.getInt(
                    context.contentResolver,
                    "SmartModeStatus")
            } catch (e: Exception) {
                // ignore
            }
            var isUltraSmart = false
            try {
                isUltraSmart = 3 == Settings.System.getInt(
                    context.contentResolver,
                    "SmartModeStatus")
            } catch (e: Exception) {
                // ignore
            }
            if (isPowerMode or isSmart or isUltraSmart) {
                LogUtil.d("TimerTasks", "[Preset] Not to update operation pictorial in power save mode. ")
                return OperationResult(8)
            }

            // Capacity is a percentage, so with a limit of 50 a device at 42 returns early, while
            // 50 or more continues.
            val silentUpdateBatteryLimit =
                (SystemParamsV2Manager.silentUpdateBatteryLimit.value as Number).toInt()
            val batteryManager = AppHolder.getContext()
                .getSystemService(Context.BATTERY_SERVICE) as BatteryManager
            val batteryCapacity =
                batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)
            if (batteryCapacity < silentUpdateBatteryLimit) {
                LogUtil.d("TimerTasks", "[Preset] Not to update operation pictorial until battery capacity reach $silentUpdateBatteryLimit. ")
                return OperationResult(9)
            }

            val currentTime = System.currentTimeMillis()
            val throttlingWindow = SystemParamsManager.getInstance().timerThrottlingWindow * 1000
            val updateTimestamp = SilentUpdateRepository.instance.prefs.getLong(
                "lastUpdatedFromFirstPageTimestamp#OPERATION_PIC",
                0
            )
            // Proceeds when the stored time lies in the future, for example after the clock moved
            // back, or the window has passed. A 600-second setting gives 600000 ms, so an update
            // stored at T blocks runs until T + 600000. The default 0 lets the first run through.
            return if (updateTimestamp > currentTime || updateTimestamp + throttlingWindow <= currentTime) {
                val operationRepository = OperationRepository.getInstance()
                val updateResult = operationRepository.silentUpdateOperations(true)
                if (updateResult.code == 1) {
                    SilentUpdateRepository.instance.prefs.edit().putLong(
                        "lastUpdatedFromFirstPageTimestamp#OPERATION_PIC",
                        currentTime).apply()
                }
                OperationResult(updateResult.code)
            } else {
                LogUtil.d("TimerTasks", "Too frequently to silent update operation data using timer: $updateTimestamp, $currentTime, $throttlingWindow.")
                OperationResult(4)
            }
        }
    })::invoke
}
