package com.quanenia.level.levelandroidsdk.ble.model.observer;

import com.quanenia.level.levelandroidsdk.ble.model.response.Frame;

/**
 * Callbacks to be implemented when interested in the frame notifications from the device
 *
 * They'll be called when a new composition of color and model change received
 */
public interface DeviceFrameObserverCallbacks extends BaseDeviceObserverCallbacks
{
    /**
     * method when specific frames (model/color combination) received
     *
     * @param frame frame received
     */
    void onFrame(Frame frame);
}
