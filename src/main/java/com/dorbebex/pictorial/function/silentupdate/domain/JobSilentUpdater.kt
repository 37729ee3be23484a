/*
 * Keeps one periodic JobScheduler job under a fixed ID that runs SilentUpdateJobService while
 * charging, every twelve hours. registerScheduleJob builds the JobInfo and then does one of three
 * things. If a pending job's stored battery limit no longer matches configuration, it refreshes
 * that job. If a persisted flag shows the current app version already registered, it does nothing.
 * Otherwise it schedules the job and writes that flag. The flag is stored in ContextUtil as
 * "<versionCode>-1", so a new app version triggers one new registration.
 */
package com.dorbebex.pictorial.function.silentupdate.domain

import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import android.os.PersistableBundle
import com.dorbebex.pictorial.configuration.SystemParamsV2Manager
import unnamed.AppHolder
import unnamed.PictorialSettings
import androidx.annotation.Keep
import unnamed.LogUtil
import unnamed.PictorialRefresher
import com.dorbebex.pictorial.function.silentupdate.domain.service.SilentUpdateJobService
import unnamed.SilentUpdateRepository
import unnamed.ContextUtil

@Keep
object JobSilentUpdater {
    private const val TAG = "JobSilentUpdater"
    private const val MILLISECOND_IN_HALF_A_DAY = 43200000L
    /**
     * 43200000 ms is 12 × 60 × 60 × 1000, twelve hours; this is the period handed to setPeriodic.
     */
    private val MILLISECOND_IN_HALF_DAY by lazy { MILLISECOND_IN_HALF_A_DAY }
    /**
     * Scheduling, cancelling and pending-job lookup all use this ID, so every call here acts on
     * the same single job.
     */
    private const val SILENT_UPDATE_JOB_ID = 256
    private const val REGISTERED = "1"

    /**
     * Compares the battery limit saved in the pending job's extras with the current configured
     * value. On a mismatch, such as 30 stored against 50 configured, it cancels the job,
     * reschedules it from the new builder carrying 50, and rewrites the flag. A match leaves the
     * job untouched.
     */
    private fun checkBatteryLimitChanged(
        context: Context, builder: JobInfo.Builder,
        job: JobInfo?,
        jobScheduler: JobScheduler
    ) {
        val silentUpdateBatteryLimit =
            SystemParamsV2Manager.silentUpdateBatteryLimit.value
        val registerBatteryLimit = job?.extras?.getInt("hn_above_battery_level")
        if (registerBatteryLimit == null || registerBatteryLimit != silentUpdateBatteryLimit) {
            LogUtil.d(
                TAG,
                "checkBatteryLimitChanged register silent update job. $registerBatteryLimit, $silentUpdateBatteryLimit"
            )
            jobScheduler.cancel(SILENT_UPDATE_JOB_ID)
            jobScheduler.schedule(builder.build())
            ContextUtil.put(
                AppHolder.getContext(),
                "REGISTER_SILENT_UPDATE_JOB",
                "${PictorialRefresher.getVersionCode()}-$REGISTERED"
            )
        }
    }

    /**
     * True only for a string flag with exactly two dash-separated parts, where the first is the
     * current version code and the second is "1". For example, "1203-1" passes on version 1203 and
     * fails after moving to 1204. A missing or non-string value gives false.
     */
    private fun isRegistered(): Boolean {
        val registerFlag =
            ContextUtil.get(
                AppHolder.getContext(),
                "REGISTER_SILENT_UPDATE_JOB",
                ""
            ) as? String ?: return false
        // Stored as "<versionCode>-<flag>"
        val parts = registerFlag.split("-")
        if (parts.size != 2) {
            return false
        }
        val registerVerCode = parts[0].toLongOrNull()
        val currentVerCode = PictorialRefresher.getVersionCode()
        LogUtil.d(
            TAG,
            "isCurrentVersionRegistered: registerVerCode = $registerVerCode, currentVerCode = $currentVerCode, registerFlag is ${parts[1]}"
        )
        if (registerVerCode != null && registerVerCode == currentVerCode) {
            return parts[1] == REGISTERED
        }
        return false
    }

    fun cancelJob(context: Context) {
        val jobScheduler =
            context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
        // Cancels and logs only when a job with this ID is actually pending.
        jobScheduler.getPendingJob(SILENT_UPDATE_JOB_ID)?.let {
            jobScheduler.cancel(SILENT_UPDATE_JOB_ID)
            LogUtil.d(TAG, "cancel silent update job")
        }
    }

    fun registerScheduleJob(context: Context) {
        val enabled = PictorialSettings.isEnabled()
        if (!enabled) {
            LogUtil.d(TAG, "Pictorial disabled. cancel all jobs. ")
            cancelJob(context)
        }
        LogUtil.d(TAG, "start register silent update job.")
        // This app-state check only logs; neither its result nor an exception stops the
        // registration below.
        try {
            val packageManager = context.packageManager
            val currentState =
                packageManager.getApplicationEnabledSetting(AppHolder.getContext().packageName)
            if (currentState == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER) {
                LogUtil.d(
                    TAG,
                    "registerScheduleJob: app is already stopped, silentUpdateJob may not be scheduled."
                )
            }
        } catch (e: Exception) {
            LogUtil.e(TAG, "registerScheduleJob: failed to check app state, error: ${e.message}")
        }
        // These extras travel with the JobInfo, and checkBatteryLimitChanged later reads this
        // battery level back to detect a changed limit.
        val jobExtras = PersistableBundle()
        jobExtras.putInt(
            "hn_above_battery_level", SystemParamsV2Manager
                .silentUpdateBatteryLimit.value
        )
        jobExtras.putInt("hn_below_thermal_level", 3)
        jobExtras.putBoolean("hn_only_screen_off_run", true)
        jobExtras.putBoolean("hn_business", true)
        // Allowing cellular updates means any network; otherwise the job waits for an unmetered
        // one.
        val jobNetworkType =
            if (SilentUpdateRepository.instance.isUpdateOnCellular()) JobInfo.NETWORK_TYPE_ANY
            else JobInfo.NETWORK_TYPE_UNMETERED
        val builder = JobInfo.Builder(
            SILENT_UPDATE_JOB_ID,
            ComponentName(context, SilentUpdateJobService::class.java)
        ).apply {
            setRequiresCharging(true)
            setRequiredNetworkType(jobNetworkType)
            setPeriodic(MILLISECOND_IN_HALF_DAY)
            setExtras(jobExtras)
        }
        val jobScheduler =
            context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
        val job = jobScheduler.getPendingJob(SILENT_UPDATE_JOB_ID)
        // A pending job is only re-checked for its battery limit. With no pending job, a matching
        // flag for this version means nothing is scheduled. Otherwise the job is scheduled and the
        // flag written.
        if (job != null) {
            LogUtil.d(TAG, "silent update job not null.")
            checkBatteryLimitChanged(context, builder, job, jobScheduler)
        } else if (isRegistered()) {
            LogUtil.d(TAG, "silent update job has registered.")
        } else {
            LogUtil.d(TAG, "register silent update job.")
            jobScheduler.cancel(SILENT_UPDATE_JOB_ID)
            jobScheduler.schedule(builder.build())
            ContextUtil.put(
                AppHolder.getContext(),
                "REGISTER_SILENT_UPDATE_JOB",
                "${PictorialRefresher.getVersionCode()}-$REGISTERED"
            )
        }
    }
}
