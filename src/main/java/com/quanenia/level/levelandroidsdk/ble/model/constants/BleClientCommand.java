/*
 * Lists the kinds of client command; the constants carry no values, so only their name and ordinal
 * tell them apart.
 */
package com.quanenia.level.levelandroidsdk.ble.model.constants;

public enum BleClientCommand {
    InitiateConnection,
    SendLedCode,
    SetUser,
    GetFirmwareVersion,
    GetBatteryLevel,
    GetBatteryState,
    StartBootloader,
    GetFrame,
    DeviceLightsNotOn,
    GetBootloaderVersion,
    Disconnect,
    SendLocationOut
}
