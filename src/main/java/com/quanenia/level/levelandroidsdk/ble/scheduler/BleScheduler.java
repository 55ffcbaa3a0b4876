/*
 * Schedules and cancels one persisted job, identified by a fixed ID, that runs
 * BleManagerJobService between fifteen minutes and one day after it is scheduled.
 */
package com.quanenia.level.levelandroidsdk.ble.scheduler;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;

public class BleScheduler {

    /**
     * Shared by scheduleJob and cancelJob; scheduling again with the same ID replaces the pending
     * job instead of adding a second one.
     */
    private static final int JOB_ID = 426942;
    private static final int FIFTEEN_MINUTES = 900000;
    /**
     * 900000 ms * 4 * 24 = 86,400,000 ms, which is 24 hours.
     */
    private static final int ONE_DAY = FIFTEEN_MINUTES * 4 * 24;

    public static void cancelJob(Context context) {
        JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        scheduler.cancel(JOB_ID);
    }

    public static void scheduleJob(Context context) {

        ComponentName serviceComponent = new ComponentName(context, BleManagerJobService.class);
        JobInfo.Builder builder = new JobInfo.Builder(JOB_ID, serviceComponent);
        builder.setMinimumLatency(FIFTEEN_MINUTES); // wait at least
        builder.setOverrideDeadline(ONE_DAY); // maximum delay
        // Persisting keeps the job across device reboots, which requires the app to hold the
        // RECEIVE_BOOT_COMPLETED permission.
        builder.setPersisted(true);

        JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        jobScheduler.schedule(builder.build());
    }

}
