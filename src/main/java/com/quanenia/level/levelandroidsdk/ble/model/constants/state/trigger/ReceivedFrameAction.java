package com.quanenia.level.levelandroidsdk.ble.model.constants.state.trigger;

/**
 * This action is called when a frame is received from the device.
 */
public class ReceivedFrameAction extends BaseTriggerAction {

    @Override
    public void run() {
    }
}
