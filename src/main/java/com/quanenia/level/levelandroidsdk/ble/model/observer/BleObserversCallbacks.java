package com.quanenia.level.levelandroidsdk.ble.model.observer;

/**
 * Callbacks to be used when interested in general BLE events
 */
public interface BleObserversCallbacks extends BaseDeviceObserverCallbacks
{

    /**
     * BLE is not available on user's phone
     */
    void onBluetoothNotAvailable();

    /**
     * BLE is not on on user's phone
     */
    void onBluetoothNotOn();
}
