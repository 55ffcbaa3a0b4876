/*
 * Callback that receives a Frame from the device.
 */
package com.quanenia.level.levelandroidsdk.ble.model;

import com.quanenia.level.levelandroidsdk.ble.model.response.Frame;

public interface DeviceClientFrameDelegate {

    void onFrame(Frame frame);
}
