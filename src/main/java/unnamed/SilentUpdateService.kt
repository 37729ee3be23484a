/*
 * A started service that records its run time and re-arms the next day's alarm. Only while the
 * device is charging and not in power-save mode does it start an update through
 * PictorialManager.Api.setAdSwitch. Otherwise it stops at once and reports an abort. The update
 * callback reports each result code and stops the service once both done flags are set. The local
 * receiver is registered in onCreate and removed in onDestroy, and START_NOT_STICKY keeps the
 * system from recreating the service after it is killed.
 */
package unnamed

import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import android.os.IBinder
import android.os.PowerManager
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.dorbebex.pictorial.PictorialManager
import com.dorbebex.pictorial.function.silentupdate.domain.SilentUpdater
import com.networkbench.agent.impl.instrumentation.NBSInstrumented

@NBSInstrumented
class SilentUpdateService : Service() {
    private val broadcastManager by lazy { LocalBroadcastManager.getInstance(this@SilentUpdateService) }
    private lateinit var silentUpdateReceiver: SilentUpdateReceiver
    /**
     * Both flags are reset in onCreate and set only in the update callback; stopSelf needs both to
     * be true.
     */
    private var pictorialUpdateDone = false
    private var systemUpdateDone = false

    companion object {
        private const val TAG = "SilentUpdateService"
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onCreate() {
        super.onCreate()
        Logger2.d(TAG, "onCreate")
        PerfMonitor.getInstance().record(512)
        silentUpdateReceiver = SilentUpdateReceiver()
        broadcastManager.run {
            // One receiver listens for both status-change actions through the local broadcast
            // manager, so only broadcasts from this process reach it.
            val filter = IntentFilter("ACTION.BRIGHT.SILENTUPDATE.STATUS.CHANGED").apply {
                addAction("ACTION.SILENTUPDATE.STATUS.CHANGED")
            }
            registerReceiver(silentUpdateReceiver, filter)
        }
        pictorialUpdateDone = false
        systemUpdateDone = false
    }

    override fun onDestroy() {
        super.onDestroy()
        broadcastManager.unregisterReceiver(silentUpdateReceiver)
        Logger2.d(TAG, "Destroyed. ")
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Logger2.d(TAG, "onStartCommand")
        // The alarm and timestamp are written before the power check, so they are recorded even
        // when this run aborts.
        SilentUpdater.registerNextDayAlarm(this)
        SilentUpdateRepository.instance.run {
            prefs.edit().putLong("lastUpdatedTimestamp", System.currentTimeMillis()).apply()
        }

        val batteryManager = AppContextHolder.appContext.getSystemService(Context.BATTERY_SERVICE) as BatteryManager    //获取BatteryManager对象
        val isCharging = batteryManager.isCharging
        val powerManager = AppContextHolder.appContext.getSystemService(Context.POWER_SERVICE) as PowerManager
        val powerSaveMode = powerManager.isPowerSaveMode
        // scheduleTime is taken once here and passed to both the callback report and the abort
        // report.
        val scheduleTime: Long = System.currentTimeMillis()
        StatisticsReporter.reportUpdateSchedule(this, false, "2", 0L, 0L)
        if (isCharging && !powerSaveMode) {
            Logger2.d(TAG, "SilentUpdateService is started")
            PictorialManager.Api.setAdSwitch(false) { pictorialResult, systemResult, adResult ->
                val pictorialStatusAfter = pictorialResult.code
                val systemStatusAfter = systemResult.code
                val adStatusAfter = adResult.code
                Logger2.d(
                    TAG,
                    "silentUpdatePictorials finished: $pictorialStatusAfter, $systemStatusAfter, $adStatusAfter"
                )
                StatisticsReporter.reportUpdateJobStart(
                    AppContextHolder.appContext,
                    false,
                    "2",
                    scheduleTime,
                    pictorialStatusAfter,
                    systemStatusAfter,
                    adStatusAfter
                )
                // A code of 1 leaves its flag unset; for example, codes 1 and 0 set only
                // pictorialUpdateDone, so the service keeps running until a later callback sets
                // the other flag.
                if (pictorialStatusAfter != 1) {
                    systemUpdateDone = true
                }
                if (systemStatusAfter != 1) {
                    pictorialUpdateDone = true
                }
                if (pictorialUpdateDone && systemUpdateDone) {
                    Logger2.d(TAG, "work completed, stop self service")
                    stopSelf()
                }
            }
        } else {
            Logger2.e(TAG, "bat is not charging $powerSaveMode")
            stopSelf()
            StatisticsReporter.reportUpdateJobStart(
                AppContextHolder.appContext,
                false,
                "2",
                scheduleTime,
                abort = 1
            )
        }
        return START_NOT_STICKY
    }

    internal class SilentUpdateReceiver : unnamed.SilentUpdateReceiver()
}
