/*
 * Accepts SendAck back to DownloadData, closing the loop with SendAckTransition's move from
 * DownloadData to SendAck.
 */
package com.quanenia.level.levelandroidsdk.ble.model.constants.state.transition;

import com.quanenia.level.levelandroidsdk.ble.model.constants.state.DeviceInteractionState;
import com.quanenia.level.levelandroidsdk.ble.model.constants.state.InternalDeviceState;

public class SentAnotherAckTransition implements TransitionDecider {
    @Override
    public boolean canTransition(DeviceInteractionState fromState, DeviceInteractionState toState, InternalDeviceState state) {
        // The device state has no say in the result.
        return fromState == DeviceInteractionState.SendAck &&
                toState== DeviceInteractionState.DownloadData;
    }
}
