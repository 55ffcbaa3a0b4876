/*
 * Bound service that creates one StepSyncAdapter in onCreate and returns that adapter's binder
 * from onBind.
 */
package com.quanenia.level.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.quanenia.level.sync.StepSyncAdapter;

public class StepUploadService extends Service {
    private static final String TAG = StepUploadService.class.getSimpleName();
    private static final Object syncLock = new Object();
    private StepSyncAdapter syncAdapter = null;

    @Override
    public IBinder onBind(Intent intent) {
        Log.d(TAG, "onBind");
        return syncAdapter != null ? syncAdapter.getSyncAdapterBinder() : null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The null check under syncLock keeps the adapter from being built twice; onBind returns
        // null if no adapter exists yet.
        synchronized (syncLock) {
            if (syncAdapter == null) {
                Log.d(TAG, "creating step sync adapter");
                syncAdapter = new StepSyncAdapter(getApplicationContext(), true);
            }
        }
    }
}
