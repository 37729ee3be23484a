/*
 * Completion callback for the silent-update job. invoke takes two flags that say whether the
 * pictorial update and the brights update started. It writes them into the job's extras under
 * "isUpdatePictorialsStart" and "isUpdateBrightsStart", which are the keys
 * SilentUpdateJobService.onStopJob reads. It then calls jobFinished on the service without asking
 * for a reschedule.
 */
package com.dorbebex.pictorial.function.silentupdate.domain.service;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

import android.app.job.JobParameters;
import android.os.BaseBundle;

import kotlin.jvm.functions.Function2;
import unnamed.LogUtils;

/**
 * jobFinish执行回调
 */
public final class JobFinishedCallback extends Lambda implements Function2 {
    /**
     * This may be null. In that case the extras writes are skipped, but jobFinished still receives
     * it.
     */
    public final JobParameters parameters;
    public final SilentUpdateJobService service;

    /**
     * 构造函数
     *
     * @param parameters 参数
     * @param service    服务
     */
    public JobFinishedCallback(JobParameters parameters, SilentUpdateJobService service) {
        super(2);
        this.parameters = parameters;
        this.service = service;
    }

    /**
     * 执行拿到带参数的状态
     *
     * @param booleanArg 开始状态
     * @param type       状态
     * @return 结果
     */
    @Override
    public final Object invoke(Object booleanArg, Object type) {
        // The casts unbox both arguments, so a null or non-Boolean argument throws before anything
        // is written.
        boolean pictorialsStarted = (Boolean) booleanArg;
        boolean brightsStarted = (Boolean) type;
        LogUtils.info("SilentUpdateJobService_TAG", "jobFinished. ");
        JobParameters jobParameters = this.parameters;
        if (jobParameters != null) {
            BaseBundle extras = jobParameters.getExtras();
            if (extras != null) {
                extras.putBoolean("isUpdatePictorialsStart", pictorialsStarted);
            }
        }
        JobParameters jobParameters2 = this.parameters;
        if (jobParameters2 != null) {
            BaseBundle extras = jobParameters2.getExtras();
            if (extras != null) {
                extras.putBoolean("isUpdateBrightsStart", brightsStarted);
            }
        }
        this.service.jobFinished(this.parameters, false);
        return Unit.INSTANCE;
    }
}
