/*
 * Allows SendClientCommand to IncomingPacket, while ReceivedClientCommandResponseTransition
 * decides the move from SendClientCommand to DeviceReady.
 */
package com.quanenia.level.levelandroidsdk.ble.model.constants.state.transition;

import com.quanenia.level.levelandroidsdk.ble.model.constants.state.DeviceInteractionState;
import com.quanenia.level.levelandroidsdk.ble.model.constants.state.InternalDeviceState;

public class IncomingPacketTransition implements TransitionDecider {
    @Override
    public boolean canTransition(DeviceInteractionState fromState, DeviceInteractionState toState, InternalDeviceState state) {
        // The result depends only on the two states, and the device state is ignored.
        return fromState == DeviceInteractionState.SendClientCommand &&
                toState== DeviceInteractionState.IncomingPacket;
    }
}
