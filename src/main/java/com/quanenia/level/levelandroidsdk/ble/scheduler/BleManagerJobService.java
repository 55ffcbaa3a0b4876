/*
 * Job service run by the scheduled job: it starts the BleManager service, then schedules the next
 * run, so each run chains to the next.
 */
package com.quanenia.level.levelandroidsdk.ble.scheduler;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;

import com.quanenia.level.levelandroidsdk.ble.BleManager;

public class BleManagerJobService extends JobService {

    @Override
    public boolean onStartJob(JobParameters params) {
        startService(new Intent(this.getApplicationContext(), BleManager.class));

        // Reschedule the job
        BleScheduler.scheduleJob(getApplicationContext());

        // False tells the scheduler the work is finished, since the service was only started, not
        // awaited.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return true;
    }

}
