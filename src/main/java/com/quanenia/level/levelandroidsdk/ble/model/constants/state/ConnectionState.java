package com.quanenia.level.levelandroidsdk.ble.model.constants.state;

/**
 * BleManager's progress in finding and connecting to the glasses.
 */
public enum ConnectionState {
    Init, Scan, DeviceFound, ConnectToDevice, Disconnected, NoDevicesFound
}
