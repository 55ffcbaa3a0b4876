/*
 * Runnable that stores a set of callbacks for device commands, scans, user saves, LED codes and
 * bootloader starts; its run method only logs and never calls them.
 */
package com.quanenia.level.levelandroidsdk.ble.thread;

import android.util.Log;

import com.quanenia.level.levelandroidsdk.ble.model.LevelCommand;
import com.quanenia.level.levelandroidsdk.ble.model.constants.DeviceCommand;
import com.quanenia.level.levelandroidsdk.ble.model.response.DataPacket;
import com.quanenia.level.levelandroidsdk.model.LevelUser;

import java.io.File;

public class BleClientCommandThread implements Runnable {

    private static final String TAG = BleClientCommandThread.class.getSimpleName();

    private BleClientCommandCallbacks callbacks;

    public BleClientCommandThread(BleClientCommandCallbacks callbacks) {

        this.callbacks = callbacks;

    }

    @Override
    public void run() {
        Log.d(TAG, "run it");
    }

    /**
     * Operations the owner supplies for driving the device, such as executing a command with a
     * data packet, queueing a command, scanning by app ID, or starting a bootloader from a file.
     */
    public interface BleClientCommandCallbacks {
        void executeCommand(DeviceCommand command, DataPacket packet);

        void addCommand(LevelCommand command);

        void starDevicetScan(String appId);

        void saveUser(LevelUser user);

        void incrementDevice();

        void sendLedCode(int colorId);

        void startBootloader(LevelCommand command, File file);
    }

}
