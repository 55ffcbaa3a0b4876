/*
 * Sends EnableReporters to EnsureTransmitControlIsOn when transmit control is still off.
 */
package com.quanenia.level.levelandroidsdk.ble.model.constants.state.transition;

import com.quanenia.level.levelandroidsdk.ble.model.constants.state.DeviceInteractionState;
import com.quanenia.level.levelandroidsdk.ble.model.constants.state.InternalDeviceState;

public class EnabledTransition implements TransitionDecider {
    @Override
    public boolean canTransition(DeviceInteractionState currentState, DeviceInteractionState newState, InternalDeviceState internalDeviceState) {
        // Reporter flags are not rechecked here. Only the transmit control flag distinguishes this
        // rule from EnabledAndDataOnTransition.
        return currentState == DeviceInteractionState.EnableReporters
                && newState == DeviceInteractionState.EnsureTransmitControlIsOn
                && !internalDeviceState.isTransmitControlOn();
    }
}
