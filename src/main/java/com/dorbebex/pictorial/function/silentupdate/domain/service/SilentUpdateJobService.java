/*
 * Runs the silent update as a scheduled job. onStartJob records the start, queues a sync-status
 * task and returns true, so the job stays running until the task's callback reaches
 * JobFinishedCallback. That callback stores the two start flags in the job extras and calls
 * jobFinished. If the system stops the job first, onStopJob records the stop with those flags and
 * startTime, then returns false so the job is not rescheduled.
 */
package com.dorbebex.pictorial.function.silentupdate.domain.service;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;

import unnamed.ActionTask;
import unnamed.LockscreenResult;
import unnamed.LogUtils;
import unnamed.RequestExecutor;
import unnamed.SilentUpdateManager;
import unnamed.SilentUpdateRecorder;
import unnamed.SlideResult;
import unnamed.TaskDefine;

public final class SilentUpdateJobService extends JobService {
    /**
     * Wall-clock start of the current job, set in onStartJob and passed to the stop record.
     */
    public long startTime;

    @Override
    public final void onCreate() {
        super.onCreate();
        LogUtils.info("SilentUpdateJobService_TAG", "onCreate. ");
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        LogUtils.info("SilentUpdateJobService_TAG", "Destroyed. ");
    }

    @Override
    public final int onStartCommand(Intent intent, int i, int i2) {
        // The value 2 is START_NOT_STICKY, so the service is not recreated to redeliver a killed
        // start command.
        return 2;
    }

    @Override
    public final boolean onStartJob(JobParameters jobParameters) {
        LogUtils.info("SilentUpdateJobService_TAG", "onStartJob. ");
        this.startTime = System.currentTimeMillis();
        SilentUpdateRecorder.recordStart(this, false);
        SilentUpdateManager.Companion companion = SilentUpdateManager.Companion;
        JobFinishedCallback jobFinishedCallback = new JobFinishedCallback(jobParameters, this);
        ActionTask task = new ActionTask(TaskDefine.TYPE_SYNC_STATUS_TASK);
        task.enabled = Boolean.FALSE;
        // The sync hands back its slide, lock-screen and operation results; code 1 is an update
        // started (the pictures' and the brights' flags that the callback takes).
        task.callback = (slide, lockscreen, operation) -> jobFinishedCallback.invoke(
                ((SlideResult) slide).getCode() == 1, ((LockscreenResult) lockscreen).getCode() == 1);
        RequestExecutor.execute(task);
        return true;
    }

    @Override
    public final boolean onStopJob(JobParameters jobParameters) {
        LogUtils.info("SilentUpdateJobService_TAG", "onStopJob. ");
        // A flag is passed as null when the parameters or their extras are missing. Otherwise
        // getBoolean gives false for a key that was never written.
        SilentUpdateRecorder.recordStop(this,
                jobParameters != null && jobParameters.getExtras() != null ? jobParameters.getExtras().getBoolean("isUpdatePictorialsStart") : null,
                jobParameters != null && jobParameters.getExtras() != null ? jobParameters.getExtras().getBoolean("isUpdateBrightsStart") : null,
                false, this.startTime);
        return false;
    }
}
