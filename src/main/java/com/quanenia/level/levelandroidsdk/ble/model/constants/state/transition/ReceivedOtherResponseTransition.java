/*
 * Accepts SendClientCommand to DeviceReady with no device checks, giving the same answer as
 * ReceivedClientCommandResponseTransition for every input.
 */
package com.quanenia.level.levelandroidsdk.ble.model.constants.state.transition;

import com.quanenia.level.levelandroidsdk.ble.model.constants.state.DeviceInteractionState;
import com.quanenia.level.levelandroidsdk.ble.model.constants.state.InternalDeviceState;

public class ReceivedOtherResponseTransition implements TransitionDecider {
    @Override
    public boolean canTransition(DeviceInteractionState fromState, DeviceInteractionState toState, InternalDeviceState state) {
        // Null states compare unequal and yield false.
        return fromState == DeviceInteractionState.SendClientCommand &&
                toState== DeviceInteractionState.DeviceReady;
    }
}
