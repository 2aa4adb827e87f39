package com.minovex.almig.alives;

import android.annotation.TargetApi;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.os.Build;

/**
 * 用于监听针对 JobSchedule 的回调
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class AliveJobSerivce extends JobService {
    /**
     * Prefix for the wake tag passed to AliveService. The job IDs below must match the ones
     * AccountSyncHelper schedules, or a job gets no name.
     */
    private static final String WAKE_PREFIX = "waked_by_job_";
    public static final int JOB_ID_PERIODIC = 1;
    public static final int JOB_ID_CHARGING = 2;
    public static final int JOB_ID_IDLE = 3;
    public static final int JOB_ID_NETWORK = 4;

    /**
     * Builds the tag for the job, e.g. job 2 gives "waked_by_job_charging". An unknown ID leaves
     * only the prefix.
     */
    private String describeJob(JobParameters params) {
        StringBuilder b = new StringBuilder();
        b.append(WAKE_PREFIX);
        switch (params.getJobId()) {
            case JOB_ID_PERIODIC:
                b.append("periodic");
                break;
            case JOB_ID_CHARGING:
                b.append("charging");
                break;
            case JOB_ID_IDLE:
                b.append("idle");
                break;
            case JOB_ID_NETWORK:
                b.append("network");
                break;
        }
        return b.toString();
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        // A job has been started due to a certain event
        AliveService.startAliveService(this, describeJob(params));
        // The only work is starting the service, so the job is finished at once and returns false
        // with no reschedule.
        jobFinished(params, false);
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // The system has determined that this job should be stopped now.
        // e.g. the phone is low on battery.
        // Returning true tells the system to stop the job (and be rescheduled
        // later when the conditions are right).
        // Returning false means that we've stopped the job and don't need to
        // reschedule.
        return false;
    }

}
