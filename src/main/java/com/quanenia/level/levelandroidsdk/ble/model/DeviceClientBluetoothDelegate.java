/*
 * Callback for Bluetooth being unavailable or switched off.
 */
package com.quanenia.level.levelandroidsdk.ble.model;

public interface DeviceClientBluetoothDelegate {

    void onBluetoothNotAvailable();

    void onBluetoothNotOn();
}
