/*
 * Callback for bootloader completion and the device becoming ready.
 */
package com.quanenia.level.levelandroidsdk.ble.model;

public interface DeviceClientConnectionDelegate {

    void onBootloaderFinished();

    void onDeviceReady();
}
