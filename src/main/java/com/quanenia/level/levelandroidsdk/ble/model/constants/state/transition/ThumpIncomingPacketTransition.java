/*
 * Permits the move from an incoming packet to sending a client command with no condition on the
 * state guide; it returns true only when from and to match.
 */
package com.quanenia.level.levelandroidsdk.ble.model.constants.state.transition;

import com.quanenia.level.levelandroidsdk.ble.model.constants.state.DeviceInteractionState;
import com.quanenia.level.levelandroidsdk.ble.model.constants.state.InternalDeviceState;

public class ThumpIncomingPacketTransition implements TransitionDecider {
    @Override
    public boolean canTransition(DeviceInteractionState from, DeviceInteractionState to, InternalDeviceState stateGuide) {
        return from == DeviceInteractionState.IncomingPacket && to == DeviceInteractionState.SendClientCommand;
    }
}
