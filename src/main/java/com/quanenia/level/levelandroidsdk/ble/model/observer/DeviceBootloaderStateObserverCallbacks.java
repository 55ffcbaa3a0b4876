package com.quanenia.level.levelandroidsdk.ble.model.observer;

/**
 * Implement to receive bootloader progress percentages and the final completion event.
 */
public interface DeviceBootloaderStateObserverCallbacks extends BaseDeviceObserverCallbacks
{

    /**
     * Note that level is in bootloading mode
     */
    void onBootloaderProgress(int percent);

    /**
     * Note that bootloading is finished
     */
    void onBootloaderFinished();

}
