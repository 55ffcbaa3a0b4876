/*
 * Callback for an integer battery level, the battery state, and device-ready notifications.
 */
package com.quanenia.level.levelandroidsdk.ble.model;

import com.quanenia.level.levelandroidsdk.ble.model.constants.BatteryState;

public interface DeviceClientBatteryDelegate {

    void onBatteryLevel(int level);

    void onBatteryState(BatteryState batteryState);

    void onDeviceReady();
}
