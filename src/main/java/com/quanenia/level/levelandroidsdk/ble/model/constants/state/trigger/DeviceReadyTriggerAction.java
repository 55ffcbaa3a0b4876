package com.quanenia.level.levelandroidsdk.ble.model.constants.state.trigger;

/**
 * This action is triggered when the device is ready to accept commands from the app.
 * The callback will notify the parent app about the state event.
 */
public class DeviceReadyTriggerAction extends BaseTriggerAction {

    /**
     * Only the default constructor exists here, so callbacks must be set through the setter first.
     */
    @Override
    public void run() {
        stateCallbacks.deviceIsReady();
    }
}
