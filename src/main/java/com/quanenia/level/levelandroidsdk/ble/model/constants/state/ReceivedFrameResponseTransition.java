/*
 * Allows a state change only from SendClientCommand to FrameRecevied, ignoring the internal device
 * state; it refuses every other pair of states.
 */
package com.quanenia.level.levelandroidsdk.ble.model.constants.state;

import com.quanenia.level.levelandroidsdk.ble.model.constants.state.transition.TransitionDecider;

class ReceivedFrameResponseTransition implements TransitionDecider {

    @Override
    public boolean canTransition(DeviceInteractionState currentState, DeviceInteractionState desiredState, InternalDeviceState internalDeviceState) {
        return currentState == DeviceInteractionState.SendClientCommand &&
                desiredState == DeviceInteractionState.FrameRecevied;
    }

}
