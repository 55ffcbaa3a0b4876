/*
 * Signals through the callbacks that the device is ready for use.
 */
package com.quanenia.level.levelandroidsdk.ble.model.constants.state.actions;

public class DeviceReadyAction extends BaseAction {

    @Override
    public void run() {
        callbacks.deviceReady();
    }
}
