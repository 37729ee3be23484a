/*
 * Runs a silent-update refresh each time the system job scheduler starts this job. onStartJob
 * records the start time, raises a perf counter, reports the expected update window, then
 * refreshes on the IO dispatcher and calls jobFinished when the refresh ends. The start time is
 * kept in a field so that onStopJob can report an interrupted run.
 */
package com.dorbebex.pictorial.function.silentupdate.domain.service

import android.app.job.JobParameters
import android.app.job.JobService
import android.content.Intent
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
class TimerJobService : JobService() {

    companion object {
        private const val LOG_TAG: String = "TimerJobService"
    }

    /**
     * Written at each onStartJob and read only by onStopJob, so an abort report carries the start
     * of the run being stopped.
     */
    private var startTime: Long = 0

    override fun onCreate() {
        super.onCreate()
        LogUtil.d(LOG_TAG, "onCreate. ")
    }

    override fun onDestroy() {
        super.onDestroy()
        LogUtil.d(LOG_TAG, "Destroyed. ")
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        LogUtil.d(LOG_TAG, "onStartCommand. ")
        // A plain start command runs no refresh here, and START_NOT_STICKY keeps the system from
        // recreating the service after its process is killed.
        return START_NOT_STICKY
    }

    override fun onStartJob(params: JobParameters): Boolean {
        LogUtil.d(LOG_TAG, "onStartJob. ")
        startTime = System.currentTimeMillis()
        PerfMonitor.getInstance().increasePerfItem(512)
        val timeRange = SilentUpdateRepository.instance.getExpectedWindow()
        // The window pair is passed as its first and second elements; this path reports "1", where
        // TimerService makes the same call with "2".
        StatisticsReporter.reportUpdateSchedule(this, false, "1", timeRange.first, timeRange.second)
        // Returning true below tells the job scheduler the work is still running; jobFinished with
        // false then ends the job without asking for a reschedule.
        CoroutineScope(Dispatchers.IO).launch {
            TimerPolicyManager.executeAndRefresh(RefreshSource.JOB)
            jobFinished(params, false)
        }
        return true
    }

    override fun onStopJob(params: JobParameters): Boolean {
        LogUtil.d(LOG_TAG, "onStopJob. ")
        // An interrupted run is reported with abort set to 2 and the saved startTime; returning
        // false asks the scheduler not to retry the job.
        StatisticsReporter.reportUpdateJobStart(this, false, "1", startTime, abort = 2)
        return false
    }
}
