package com.quanenia.level.levelandroidsdk.ble.model.observer;

/**
 * Firmware and bootloader versions arrive through separate calls, each as a plain string.
 */
public interface DeviceVersionObserverCallbacks extends BaseDeviceObserverCallbacks
{
    /**
     * Called when the firmware version is modified and sent from the device
     *
     * @param version firmware version
     */
    void  onFirmwareVersion(String version);

    /**
     * Called whenever bootloader version is received
     *
     * @param version bootloader version
     */
    void onBootloaderVersion(String version);
}
