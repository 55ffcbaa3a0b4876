/*
 * Polling loop that sends queued BLE commands one at a time through static state in LevelDevice.
 * While LevelDevice.runCommandThread is true, every 100 ms it takes the head of commandQueue, but
 * only when no command is outstanding (sentCommand is null). It records that command as
 * sentCommand and routes it to the deviceRead or deviceWrite callback by its read/write kind. This
 * class never clears sentCommand, so the next command waits until other code resets it.
 */
package com.quanenia.level.levelandroidsdk.ble.thread;

import android.util.Log;

import com.quanenia.level.levelandroidsdk.ble.LevelDevice;
import com.quanenia.level.levelandroidsdk.ble.model.LevelCommand;
import com.quanenia.level.levelandroidsdk.ble.model.constants.ReadWriteEnum;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.Date;

public class BleCommandThread implements Runnable {

    private static final String TAG = BleCommandThread.class.getSimpleName();
    private static final int MAX_RETRIES = 3;
    private static final int MAX_TIMEOUT = 500;

    private int currentRetries;
    private long timestamp;
    private BleCommandCallbacks callbacks;


    public BleCommandThread(BleCommandCallbacks callbacks) {

        this.callbacks = callbacks;

    }

    /**
     * Marks the command as outstanding before calling back, so the run loop sends nothing else
     * meanwhile; a null command is only logged and leaves sentCommand unchanged.
     */
    private void callCommand(LevelCommand sentCommand) {
        if (sentCommand == null) {
            Log.d(TAG, "command is null");
        } else {
            Log.d(TAG, "thread exec, callCommand called!!!@@!! " + sentCommand);
            LevelDevice.sentCommand = sentCommand;
            timestamp = new Date().getTime();

            if (sentCommand.getReadOrWrite() == ReadWriteEnum.READ) {
                Log.d(TAG, "Reading characteristic: " + sentCommand.getCharacteristic().getName() + " " + sentCommand.getCharacteristic().getUuid());
                callbacks.deviceRead(sentCommand);
            } else if (sentCommand.getReadOrWrite() == ReadWriteEnum.WRITE) {
                try {

                    Log.d(TAG, "writing: " + sentCommand.getCharacteristic().getName() + " " + sentCommand.getCharacteristic().getUuid() + " - " + ((sentCommand.getData() == null || sentCommand.getData().length <= 0) ? " data is null" : Arrays.toString(sentCommand.getData())));
                    // UTF-8 is always supported, so this catch exists only to satisfy the checked
                    // exception of String(byte[], String).
                    Log.d(TAG, "writing raw: " + sentCommand.getCharacteristic().getName() + " " + sentCommand.getCharacteristic().getUuid() + " - " + (sentCommand.getData() != null ? new String(sentCommand.getData(), "UTF-8") : "null"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                callbacks.deviceWrite(sentCommand);
            }
        }

    }

    @Override
    public void run() {
        Log.d(TAG, "CommandThread starting");

        while (LevelDevice.runCommandThread) {

            if (!LevelDevice.commandQueue.isEmpty() && LevelDevice.sentCommand == null) {

                Log.d(TAG, "CommandThread.run(): sending command " + LevelDevice.commandQueue.size());
                currentRetries = 0;

                callCommand(LevelDevice.commandQueue.poll());

            }
            try {
                // Sleeping 100 ms between checks limits how often commands go out and keeps the
                // loop from spinning; an interrupt is only logged, so only runCommandThread
                // turning false ends the loop.
                Thread.sleep(100);
            } catch (InterruptedException e) {
                Log.w(TAG, "CommandThread.run(): " + e.getMessage());
            }
        }

    }

    public interface BleCommandCallbacks {
        void deviceRead(LevelCommand sentCommand);

        void deviceWrite(LevelCommand sentCommand);
    }

}
