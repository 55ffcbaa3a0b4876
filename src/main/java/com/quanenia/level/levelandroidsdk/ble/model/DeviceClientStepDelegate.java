/*
 * Callback interface that receives each step record and the device-ready signal.
 */
package com.quanenia.level.levelandroidsdk.ble.model;

public interface DeviceClientStepDelegate {
    void onStep(Step step);
    void onDeviceReady();
}
