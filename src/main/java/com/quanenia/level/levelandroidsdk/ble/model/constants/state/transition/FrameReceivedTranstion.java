/*
 * Accepts only QueryFrame to QueryFrameReceived, and every other pair of states is refused.
 */
package com.quanenia.level.levelandroidsdk.ble.model.constants.state.transition;

import com.quanenia.level.levelandroidsdk.ble.model.constants.state.DeviceInteractionState;
import com.quanenia.level.levelandroidsdk.ble.model.constants.state.InternalDeviceState;

public class FrameReceivedTranstion implements TransitionDecider {
    @Override
    public boolean canTransition(DeviceInteractionState fromState, DeviceInteractionState toState, InternalDeviceState state) {
        // Enum constants are compared with ==, so a null fromState or toState simply yields false
        // rather than throwing.
        return (fromState == DeviceInteractionState.QueryFrame && toState== DeviceInteractionState.QueryFrameReceived);
    }
}
