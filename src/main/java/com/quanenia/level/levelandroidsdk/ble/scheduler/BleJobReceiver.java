/*
 * Broadcast receiver that, for any intent it receives, logs and asks BleScheduler to schedule the
 * periodic BLE job.
 */
package com.quanenia.level.levelandroidsdk.ble.scheduler;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class BleJobReceiver extends BroadcastReceiver {

    private static final String TAG = BleJobReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d(TAG, "BleJobReceiver doing it's thing");
        BleScheduler.scheduleJob(context);
    }

}
