package com.quanenia.level.levelandroidsdk.ble.model.observer;

/**
 * Callbacks to handle device's state changes
 */
public interface DeviceStateObserverCallbacks extends BaseDeviceObserverCallbacks
{
    /**
     * Device finished connecting to the bluetooth and can use it
     */
    void onConnected();

    /**
     * Called whenever disconnected from the device
     */
    void onDisconnect();

    /**
     * Note that device is ready to go
     */
    void onDeviceReady();

    /**
     * Called when access code is accepted by the device
     */
    void onAccessCodeAccepted();

    /**
     * Called when device notifies that it needs access code
     */
    void onAccessCodeRequired();

    /**
     * Called whenever access code that is sent to the device is failed
     */
    void onAccessCodeFailed();

    /**
     * Called when access code is not required
     */
    void onAccessCodeCodeNotNeeded();
}
