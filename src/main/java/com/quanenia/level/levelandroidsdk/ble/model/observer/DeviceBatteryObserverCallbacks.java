package com.quanenia.level.levelandroidsdk.ble.model.observer;

import com.quanenia.level.levelandroidsdk.ble.model.BatteryReport;
import com.quanenia.level.levelandroidsdk.ble.model.constants.BatteryState;

/**
 * Callbacks that are called when there is any update regarding device's battery
 */
public interface DeviceBatteryObserverCallbacks extends BaseDeviceObserverCallbacks
{
    /**
     * Called when battery report is reported from the device
     *
     * @param report battery report
     */
    void onBatteryReport(BatteryReport report);

    /**
     * Called when new battery level received
     *
     * @param percent new level
     */
    void onBatteryLevel(int percent);

    /**
     * Called when a new state in device's battery is received
     *
     * @param state new state
     */
    void onBatteryState(BatteryState state);
}
