/*
 * Permits the move from sending an acknowledgement to turning transmit control off with no
 * condition on the state guide; only the from and to states matter.
 */
package com.quanenia.level.levelandroidsdk.ble.model.constants.state.transition;

import com.quanenia.level.levelandroidsdk.ble.model.constants.state.DeviceInteractionState;
import com.quanenia.level.levelandroidsdk.ble.model.constants.state.InternalDeviceState;

public class TurnDataOffTransistion implements TransitionDecider {
    @Override
    public boolean canTransition(DeviceInteractionState from, DeviceInteractionState to, InternalDeviceState stateGuide) {
        return from == DeviceInteractionState.SendAck && to == DeviceInteractionState.TurnTransmitControlOff;
    }
}
