/*
 * Allows SendAckAfterDone to go to Disconnect with no device condition.
 */
package com.quanenia.level.levelandroidsdk.ble.model.constants.state.transition;

import com.quanenia.level.levelandroidsdk.ble.model.constants.state.DeviceInteractionState;
import com.quanenia.level.levelandroidsdk.ble.model.constants.state.InternalDeviceState;

public class Disconnect2Transition implements TransitionDecider {

    @Override
    public boolean canTransition(DeviceInteractionState currentState, DeviceInteractionState newState, InternalDeviceState internalDeviceState) {
        // Unlike AccessCodeDisconnectTransition, this does not require the connection flag to be
        // down before Disconnect.
        return currentState == DeviceInteractionState.SendAckAfterDone
            && newState == DeviceInteractionState.Disconnect;
    }
}
