/*
 * Allows SendClientCommand to return to DeviceReady unconditionally. The internal device state is
 * ignored, so only the state pair matters.
 */
package com.quanenia.level.levelandroidsdk.ble.model.constants.state.transition;

import com.quanenia.level.levelandroidsdk.ble.model.constants.state.DeviceInteractionState;
import com.quanenia.level.levelandroidsdk.ble.model.constants.state.InternalDeviceState;

public class BatteryLevelReceivedTransition implements TransitionDecider {
    @Override
    public boolean canTransition(DeviceInteractionState currentState, DeviceInteractionState newState, InternalDeviceState internalDeviceState) {
        // Neither argument is dereferenced here, so a null internalDeviceState does no harm in
        // this rule.
        return currentState == DeviceInteractionState.SendClientCommand
            && newState == DeviceInteractionState.DeviceReady;
    }
}
