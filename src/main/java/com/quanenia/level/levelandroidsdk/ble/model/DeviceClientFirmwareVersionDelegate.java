/*
 * Callback that receives the device firmware version as a string.
 */
package com.quanenia.level.levelandroidsdk.ble.model;

public interface DeviceClientFirmwareVersionDelegate {

    void onFirmwareVersion(String version);
}
