/*
 * Runs the same silent-update refresh as the job path, but when started as an ordinary service,
 * with the refresh tagged as an alarm source. Each start command reports the expected update
 * window, launches the refresh on the IO dispatcher, and stops the service once the refresh ends.
 * Binding is refused.
 */
package com.dorbebex.pictorial.function.silentupdate.domain.service

import android.app.Service
import android.content.Intent
import android.os.IBinder
import com.dorbebex.pictorial.function.silentupdate.domain.RefreshSource
import com.dorbebex.pictorial.function.silentupdate.domain.TimerPolicyManager
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.StatisticsReporter
import unnamed.LogUtil
import unnamed.PerfMonitor
import unnamed.SilentUpdateRepository

@NBSInstrumented
class TimerService : Service() {

    companion object {
        private const val LOG_TAG: String = "TimerService"
    }

    override fun onCreate() {
        super.onCreate()
        LogUtil.d(LOG_TAG, "onCreate")
        // Raised once per service creation rather than once per start command, while the job path
        // raises it on every job start.
        PerfMonitor.getInstance().increasePerfItem(512)
    }

    override fun onDestroy() {
        super.onDestroy()
        LogUtil.d(LOG_TAG, "Destroyed. ")
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        LogUtil.d(LOG_TAG, "onStartCommand")
        val timeRange = SilentUpdateRepository.instance.getExpectedWindow()
        StatisticsReporter.reportUpdateSchedule(this, false, "2", timeRange.first, timeRange.second)
        // The service stops itself after the refresh, and START_NOT_STICKY means a killed process
        // does not bring it back.
        CoroutineScope(Dispatchers.IO).launch {
            TimerPolicyManager.executeAndRefresh(RefreshSource.ALARM)
            stopSelf()
        }
        return START_NOT_STICKY
    }

    /**
     * Returning null means no client can bind, so only start commands reach this service.
     */
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }
}
