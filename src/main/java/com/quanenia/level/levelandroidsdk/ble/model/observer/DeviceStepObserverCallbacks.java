package com.quanenia.level.levelandroidsdk.ble.model.observer;

import com.quanenia.level.levelandroidsdk.ble.model.Step;

/**
 * Implement to receive each Step reported by the device.
 */
public interface DeviceStepObserverCallbacks extends BaseDeviceObserverCallbacks
{

    /**
     * Called whenever step is received from the device
     *
     * @param step new step
     */
    void onStep(Step step);
}
