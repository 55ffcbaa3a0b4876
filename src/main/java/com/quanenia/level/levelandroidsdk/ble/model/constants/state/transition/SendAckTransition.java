/*
 * Accepts DownloadData to SendAck, and SentAnotherAckTransition allows the return from SendAck to
 * DownloadData, so the two form a download and acknowledge loop.
 */
package com.quanenia.level.levelandroidsdk.ble.model.constants.state.transition;

import com.quanenia.level.levelandroidsdk.ble.model.constants.state.DeviceInteractionState;
import com.quanenia.level.levelandroidsdk.ble.model.constants.state.InternalDeviceState;

public class SendAckTransition implements TransitionDecider {
    @Override
    public boolean canTransition(DeviceInteractionState fromState, DeviceInteractionState toState, InternalDeviceState state) {
        // The state argument is not read.
        return fromState == DeviceInteractionState.DownloadData &&
                toState== DeviceInteractionState.SendAck;
    }
}
