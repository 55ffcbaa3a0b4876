/*
 * Accepts SendClientCommand to DeviceReady regardless of device state, and
 * ReceivedOtherResponseTransition tests the very same pair with the same result.
 */
package com.quanenia.level.levelandroidsdk.ble.model.constants.state.transition;

import com.quanenia.level.levelandroidsdk.ble.model.constants.state.DeviceInteractionState;
import com.quanenia.level.levelandroidsdk.ble.model.constants.state.InternalDeviceState;

public class ReceivedClientCommandResponseTransition implements TransitionDecider {
    @Override
    public boolean canTransition(DeviceInteractionState fromState, DeviceInteractionState toState, InternalDeviceState state) {
        // IncomingPacketTransition covers the other move out of SendClientCommand, to
        // IncomingPacket.
        return fromState == DeviceInteractionState.SendClientCommand &&
                toState== DeviceInteractionState.DeviceReady;
    }
}
