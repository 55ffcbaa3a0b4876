/*
 * Reads battery temperature and voltage from a broadcast intent, stamps them with the current time
 * and uploads them through the API client.
 */
package com.quanenia.level.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import com.quanenia.level.api.ApiClient;
import com.quanenia.level.api.ClientFactory;
import com.quanenia.level.model.BatteryStatusLog;

import rx.Subscriber;

import java.util.Date;

/**
 * The client is made from the context of the first broadcast. Every broadcast overwrites the same
 * log object.
 */
public class SendBatteryStatusReceiver extends BroadcastReceiver {

    private static final String TAG = SendBatteryStatusReceiver.class.getSimpleName();
    BatteryStatusLog batteryLog = new BatteryStatusLog();
    ApiClient statusSender;

    @Override
    public void onReceive(Context context, Intent intent) {
        System.out.println("In here SendBatteryStatusReceiver ************************************");
        // Values stay in the platform's raw units (tenths of a degree Celsius and millivolts); a
        // missing extra becomes 0.
        int temperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
        float voltage = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0);
        batteryLog.setTemperature(temperature);
        batteryLog.setVoltage(voltage);
        batteryLog.setTimestamp(new Date());

        if (statusSender == null) statusSender = ClientFactory.create(context);
        // ensureValidToken runs before every send, on the first broadcast and on later ones alike.
        statusSender.ensureValidToken();
        // The subscriber's callbacks are empty, so neither the returned log nor an error reaches
        // this receiver.
        statusSender.sendBatteryStatusLog(batteryLog, new Subscriber<BatteryStatusLog>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onNext(BatteryStatusLog batteryStatusLog) {

            }

            @Override
            public void onError(Throwable throwError) {

            }
        });
    }
}
