/*
 * Gives an app a handle to the BLE device. It collects observer callbacks, records which observer
 * interfaces they implement, and turns method calls into ClientCommand messages posted on the
 * default EventBus. Most command methods first check the flag for their observer type and throw a
 * RuntimeException if no such callbacks were added, so addObserverCallbacks must come first.
 * registerClient and unregisterDeviceCallbacks pass this instance's random id to BleManager, and
 * the state queries read BleManager directly.
 */
package com.quanenia.level.levelandroidsdk.ble.model;

import android.util.Log;

import com.quanenia.level.levelandroidsdk.ble.BleManager;
import com.quanenia.level.levelandroidsdk.ble.model.constants.BleClientCommand;
import com.quanenia.level.levelandroidsdk.ble.model.observer.BaseDeviceObserverCallbacks;
import com.quanenia.level.levelandroidsdk.ble.model.observer.DeviceBatteryObserverCallbacks;
import com.quanenia.level.levelandroidsdk.ble.model.observer.DeviceBootloaderStateObserverCallbacks;
import com.quanenia.level.levelandroidsdk.ble.model.observer.DeviceFrameObserverCallbacks;
import com.quanenia.level.levelandroidsdk.ble.model.observer.DeviceStateObserverCallbacks;
import com.quanenia.level.levelandroidsdk.ble.model.observer.DeviceStepObserverCallbacks;
import com.quanenia.level.levelandroidsdk.ble.model.observer.DeviceVersionObserverCallbacks;
import com.quanenia.level.levelandroidsdk.model.LevelUser;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

public class DeviceClient {

    private static final String TAG = DeviceClient.class.getSimpleName();

    /**
     * Each flag is set once a matching observer is added and is never cleared. It gates the
     * command methods tied to that observer.
     */
    private boolean registeredForDeviceState = false;
    private boolean registeredForDeviceSteps = false;
    private boolean registeredForDeviceBattery = false;
    private boolean registeredForDeviceFrame = false;
    private boolean registeredForDeviceVersion = false;
    private boolean registeredForDeviceBootloader = false;

    /**
     * Random per instance; this is the key used to register and unregister with BleManager.
     */
    private UUID id;
    private List<BaseDeviceObserverCallbacks> callbacks;

    public DeviceClient() {
        id = UUID.randomUUID();
        Log.d(TAG, "client registered: " + id.toString());
        callbacks = new ArrayList<>();
    }

    /**
     * An object that implements several observer interfaces sets several flags. The same object
     * added twice appears twice in the list.
     */
    public void addObserverCallbacks(BaseDeviceObserverCallbacks callbacks) {
        if (callbacks instanceof DeviceStateObserverCallbacks) {
            Log.d(TAG, id + " registered for State callbacks");
            registeredForDeviceState = true;
        }

        if (callbacks instanceof DeviceStepObserverCallbacks) {
            Log.d(TAG, id + " registered for Step callbacks");
            registeredForDeviceSteps = true;
        }

        if (callbacks instanceof DeviceBatteryObserverCallbacks) {
            Log.d(TAG, id + " registered for Battery callbacks");
            registeredForDeviceBattery = true;
        }

        if (callbacks instanceof DeviceFrameObserverCallbacks) {
            Log.d(TAG, id + " registered for Frame callbacks");
            registeredForDeviceFrame = true;
        }

        if (callbacks instanceof DeviceBootloaderStateObserverCallbacks) {
            Log.d(TAG, id + " registered for Bootloader callbacks");
            registeredForDeviceBootloader = true;
        }

        if (callbacks instanceof DeviceVersionObserverCallbacks) {
            Log.d(TAG, id + " registered for Version callbacks");
            registeredForDeviceVersion = true;
        }


        this.callbacks.add(callbacks);
    }

    public void deviceLightsNotOn() {
        if (!registeredForDeviceState) {
            throw new RuntimeException("Not registered for DeviceStateObserverCallbacks, cannot connect to device!");
        }

        // The command carries no argument, and its delivery depends on subscribers to the default
        // EventBus.
        ClientCommand command = new ClientCommand(BleClientCommand.DeviceLightsNotOn, null);
        EventBus.getDefault().post(command);
    }

    public void disconnect() {
        if (!registeredForDeviceState) {
            throw new RuntimeException("Not registered for DeviceStateObserverCallbacks, cannot connect to device!");
        }

        ClientCommand command = new ClientCommand(BleClientCommand.Disconnect, null);
        EventBus.getDefault().post(command);
    }

    public void getBatteryLevel() {
        if (!registeredForDeviceBattery) {
            throw new RuntimeException("Not registered for DeviceBatteryObserverCallbacks, cannot listen for device battery!");
        }

        ClientCommand command = new ClientCommand(BleClientCommand.GetBatteryLevel, null);
        EventBus.getDefault().post(command);
    }

    public void getBatteryState() {
        if (!registeredForDeviceBattery) {
            throw new RuntimeException("Not registered for DeviceBatteryObserverCallbacks, cannot listen for device battery!");
        }

        ClientCommand command = new ClientCommand(BleClientCommand.GetBatteryState, null);
        EventBus.getDefault().post(command);
    }

    /**
     * Gated on the version observer, the same flag that getFirmwareVersion checks.
     */
    public void getBootloaderVersion() {
        if (!registeredForDeviceVersion) {
            throw new RuntimeException("Not registered for DeviceVersionObserverCallbacks, cannot listen for device version!");
        }

        ClientCommand command = new ClientCommand(BleClientCommand.GetBootloaderVersion, null);
        EventBus.getDefault().post(command);
    }

    public void getFirmwareVersion() {
        if (!registeredForDeviceVersion) {
            throw new RuntimeException("Not registered for DeviceVersionObserverCallbacks, cannot listen for device version!");
        }

        ClientCommand command = new ClientCommand(BleClientCommand.GetFirmwareVersion, null);
        EventBus.getDefault().post(command);
    }

    public void getFrame() {
        if (!registeredForDeviceFrame) {
            throw new RuntimeException("Not registered for DeviceFrameObserverCallbacks, cannot listen for device frame!");
        }

        ClientCommand command = new ClientCommand(BleClientCommand.GetFrame, null);
        EventBus.getDefault().post(command);
    }

    public UUID getId() {
        return id;
    }

    /**
     * Reads BleManager directly and checks no observer flag, unlike isConnected.
     */
    public boolean isBonded() {
        return BleManager.isLevelBonded();
    }

    public boolean isConnected() {
        if (!registeredForDeviceState) {
            throw new RuntimeException("Not registered for DeviceStateObserverCallbacks, cannot connect to device!");
        }

        // Throws before reading BleManager if no state observer was added.
        return BleManager.isConnected();
    }

    public boolean isDeviceReady() {
        return BleManager.isDeviceReady();
    }

    public void reconnect() {
        // This log line is written even when the flag check below then throws.
        Log.d(TAG, "connect sent from MyGlasses ");
        if (!registeredForDeviceState) {
            throw new RuntimeException("Not registered for DeviceStateObserverCallbacks, cannot connect to device!");
        }

        ClientCommand command = new ClientCommand(BleClientCommand.InitiateConnection, null);
        EventBus.getDefault().post(command);
    }

    /**
     * Passes the id and this instance's callback list. The flags that the command methods check
     * come only from addObserverCallbacks, so commands post whether or not this was called.
     */
    public void registerClient() {
        BleManager.registerObserver(id, callbacks);
    }

    public void sendAccessCode(String accessCode) {
        if (!registeredForDeviceState) {
            throw new RuntimeException("Not registered for DeviceStateObserverCallbacks, cannot connect to device!");
        }

        // The access code travels as the argument of a SendLedCode command.
        ClientCommand command = new ClientCommand(BleClientCommand.SendLedCode, accessCode);
        EventBus.getDefault().post(command);
    }

    public void setUser(LevelUser user) {
        if (!registeredForDeviceSteps) {
            throw new RuntimeException("Not registered for DeviceStepObserverCallbacks, cannot listen for steps!");
        }

        // The user object becomes the command's argument.
        ClientCommand command = new ClientCommand(BleClientCommand.SetUser, user);
        EventBus.getDefault().post(command);
    }

    /**
     * Checks no observer flag, so it posts StartBootloader with the file even before any callbacks
     * are added.
     */
    public void startBootloader(File bin) {

        ClientCommand command = new ClientCommand(BleClientCommand.StartBootloader, bin);
        EventBus.getDefault().post(command);
    }

    /**
     * Unregisters by id only; this instance's flags and callback list keep their values.
     */
    public void unregisterDeviceCallbacks() {
        Log.d(TAG, "unregisterDeviceCallbacks " + id);
        BleManager.unregisterObserver(id);
    }
}
