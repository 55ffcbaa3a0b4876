package com.quanenia.level.levelandroidsdk.ble.model.constants.state.trigger;

import com.quanenia.level.levelandroidsdk.ble.model.constants.state.InternalDeviceState;
import com.quanenia.level.levelandroidsdk.ble.model.response.TimePacket;

/**
 * Once a time packet is received from the device, this action is called.
 */
public class TimeReceivedAction extends BaseTriggerAction {

    public TimeReceivedAction () {}

    public TimeReceivedAction (InternalDeviceState.InternalStateCallbacks stateCallbacks) {
        super(stateCallbacks);
    }

    @Override
    public void run() {
        // Unlike the lock and report control actions, this passes on the whole TimePacket rather
        // than one field.
        TimePacket timePacket = getOptionalInputDataAs(TimePacket.class);

        stateCallbacks.onTime(timePacket);
    }
}
