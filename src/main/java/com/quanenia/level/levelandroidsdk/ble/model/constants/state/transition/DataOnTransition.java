/*
 * Allows EnsureTransmitControlIsOn to advance to DeviceReady unconditionally.
 */
package com.quanenia.level.levelandroidsdk.ble.model.constants.state.transition;

import com.quanenia.level.levelandroidsdk.ble.model.constants.state.DeviceInteractionState;
import com.quanenia.level.levelandroidsdk.ble.model.constants.state.InternalDeviceState;

public class DataOnTransition implements TransitionDecider {
    @Override
    public boolean canTransition(DeviceInteractionState currentState, DeviceInteractionState newState, InternalDeviceState internalDeviceState) {
        // No device flag is checked, so this rule does not itself confirm that transmit control
        // ended up on.
        return currentState == DeviceInteractionState.EnsureTransmitControlIsOn
            && newState == DeviceInteractionState.DeviceReady;
    }
}
