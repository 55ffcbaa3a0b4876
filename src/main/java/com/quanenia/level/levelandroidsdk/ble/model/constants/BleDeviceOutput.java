package com.quanenia.level.levelandroidsdk.ble.model.constants;

/**
 * Messages the BLE layer hands its observers; name() also serves as an intent action.
 */
public enum BleDeviceOutput {
    AccessCodeAccepted, AccessCodeFailed, AccessCodeNeeded, AccessCodeNotNeeded, BatteryLevel,
    BatteryReport, BatteryState, BluetoothNotAvailable, BluetoothNotOn, BootloaderFinished,
    BootloaderProgress, BootloaderVersion, Connected, DeviceReady, Disconnected, FirmwareVersion,
    Frame, LastUserLocation, SendLocation, Step
}
