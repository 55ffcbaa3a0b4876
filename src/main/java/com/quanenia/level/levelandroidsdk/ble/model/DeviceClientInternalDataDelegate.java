/*
 * Callback interface for device readiness, filtered motion samples and battery reports.
 */
package com.quanenia.level.levelandroidsdk.ble.model;

public interface DeviceClientInternalDataDelegate {
    void onDeviceReady();
    void onMotionData(AccelFilt accelFilt);
    void onBatteryReport(BatteryReport batteryReport);
}
