/*
 * Lets EnableReporters go to DeviceReady when transmit control is already on.
 */
package com.quanenia.level.levelandroidsdk.ble.model.constants.state.transition;

import com.quanenia.level.levelandroidsdk.ble.model.constants.state.DeviceInteractionState;
import com.quanenia.level.levelandroidsdk.ble.model.constants.state.InternalDeviceState;

public class EnabledAndDataOnTransition implements TransitionDecider {

    @Override
    public boolean canTransition(DeviceInteractionState currentState, DeviceInteractionState newState, InternalDeviceState internalDeviceState) {
        // EnabledTransition takes the transmit-off case, so from EnableReporters the transmit flag
        // decides which of the two targets is allowed.
        return currentState == DeviceInteractionState.EnableReporters
                && newState == DeviceInteractionState.DeviceReady
                && internalDeviceState.isTransmitControlOn();
    }
}
