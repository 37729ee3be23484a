/*
 * Preset-driven silent refresh of interest slide pictures and lockscreen pictures. The block first
 * returns code 8 for both when any power-saving mode is detected, then code 9 when the battery is
 * below a configured threshold. Past those gates each kind is throttled on its own preferences
 * timestamp against a shared window, and only an update reporting status 1 moves its timestamp, so
 * one kind can refresh while the other returns code 4.
 */
package com.dorbebex.pictorial.function.silentupdate.domain

import android.content.Context
import android.os.BatteryManager
import android.os.PowerManager
import android.provider.Settings
import com.dorbebex.pictorial.configuration.SystemParamsV2Manager
import com.dorbebex.pictorial.function.silentupdate.data.entity.TimerExecution
import unnamed.AppContextHolder
import unnamed.LockscreenResult
import androidx.annotation.Keep
import unnamed.Logger2
import unnamed.PictorialDataSource
import unnamed.PictorialDbManager
import unnamed.SilentUpdateRepository
import unnamed.SlideResult

@Keep
class InterestPictorialPresetTimerTask(timerExecution: TimerExecution) :
    BaseTimerTask<Pair<SlideResult, LockscreenResult>>(timerExecution) {
    override fun taskType(): String {
        return "InterestPictorialPreset"
    }

    private val dataManager: PictorialDataSource by lazy { PictorialDbManager }


    override fun block(start: Long, end: Long): suspend () -> Pair<SlideResult, LockscreenResult> =
        block@{
            Logger2.d("TimerTasks", "Executing ${taskType()}")
            val context = AppContextHolder.getContext()
            val isPowerSaveMode = (context.getSystemService(Context.POWER_SERVICE) as PowerManager).isPowerSaveMode
            // getInt without a default throws when the setting is absent; that case, and any other
            // read failure, counts as not active.
            val isSuperPowerSave = try {
                Settings.System.getInt(context.contentResolver, "SmartModeStatus") ==4
            } catch (e: Exception) {
                false
            }
            val isMteOn = try {
                Settings.System.getInt(context.contentResolver, "SmartModeStatus") ==3
            } catch (e: Exception) {
                false
            }
            // Any one of the three flags skips both updates, and the battery and throttle checks
            // below are not reached.
            if(isPowerSaveMode||isSuperPowerSave||isMteOn){
                Logger2.d("TimerTasks","[Preset] Not to update interest pictorial in power save mode. ")
                return@block Pair(SlideResult(8), LockscreenResult(8))
            }

            // 电量防抖的逻辑，低于这个电量不刷新精选图片
            val batteryThreshold = SystemParamsV2Manager.silentUpdateBatteryLimit.value
            val batteryManager = AppContextHolder.getContext().getSystemService(Context.BATTERY_SERVICE) as BatteryManager
            val batteryCapacity = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)
            // Example: with a threshold of 20, a capacity of 15 returns the code 9 pair and
            // nothing is refreshed.
            if(batteryCapacity< batteryThreshold){
                Logger2.d("TimerTasks","[Preset] Not to update interest pictorial until battery capacity reach $batteryThreshold. ")
                return@block Pair(SlideResult(9), LockscreenResult(9))
            }


            // 静默更新统一的限流保护机制，在 interval 时间内，不重复触发更新
            val currentUpdateTimeStamp = System.currentTimeMillis()
            val configManager = SystemParamsV2Manager
            // The window is multiplied by 1000 to compare with millisecond timestamps, so the
            // configured value is read as seconds.
            val interval = configManager.presetInterestThrottleWindow.value * 1000

            val lastUpdatedSlide = SilentUpdateRepository.instance.prefs
                .getLong("lastUpdatedFromFirstPageTimestamp#PIC", 0L)
            val lastUpdatedLockscreen = SilentUpdateRepository.instance.prefs
                .getLong("lastUpdatedFromFirstPageTimestamp#BRIGHT_PIC", 0L)

            // The range is half-open: with last 1,000,000 and interval 600,000, a current time of
            // 1,599,999 is throttled and 1,600,000 is not. A missing key reads as 0, so the first
            // run proceeds, and a current time earlier than the stored one also proceeds.
            val localSlideStatus = if (currentUpdateTimeStamp in lastUpdatedSlide until lastUpdatedSlide + interval) {
                Logger2.d("TimerTasks",
                    "[Preset] Too frequently to silent update slide pictorial of interest: " +
                            "$lastUpdatedSlide, $currentUpdateTimeStamp, $interval.")
                SlideResult(4)
            } else {
                // 静默更新精选图片
                val slideStatus = dataManager.silentUpdatePictorials(false, true)
                // Only status 1 records the time; any other outcome keeps the old timestamp, so
                // the next run may retry at once.
                if(slideStatus.status == 1){
                    SilentUpdateRepository.instance.prefs.edit()
                        .putLong("lastUpdatedFromFirstPageTimestamp#PIC", currentUpdateTimeStamp).apply()
                }
                slideStatus
            }
            // Same check for lockscreen pictures against its own key, so a throttled slide refresh
            // does not block this one.
            val localLockscreenStatus = if (currentUpdateTimeStamp in lastUpdatedLockscreen until lastUpdatedLockscreen + interval) {
                Logger2.d("TimerTasks",
                    "[Preset] Too frequently to silent update preset lockscreen pictorial of interest: " +
                            "$lastUpdatedLockscreen, $currentUpdateTimeStamp, $interval.")
                LockscreenResult(4)
            } else {
                // 静默更新锁屏图片
                val lockscreenStatus = dataManager.silentUpdateBrights(false, true)
                if(lockscreenStatus.status == 1){
                    SilentUpdateRepository.instance.prefs.edit()
                        .putLong("lastUpdatedFromFirstPageTimestamp#BRIGHT_PIC", currentUpdateTimeStamp).apply()
                }
                lockscreenStatus
            }
            Pair(localSlideStatus, localLockscreenStatus)
        }
}
