/*
 * Allows DeviceReady to move to SendClientCommand unconditionally.
 */
package com.quanenia.level.levelandroidsdk.ble.model.constants.state.transition;

import com.quanenia.level.levelandroidsdk.ble.model.constants.state.DeviceInteractionState;
import com.quanenia.level.levelandroidsdk.ble.model.constants.state.InternalDeviceState;

public class ExecuteClientCommandTransition implements TransitionDecider {
    @Override
    public boolean canTransition(DeviceInteractionState currentState, DeviceInteractionState newState, InternalDeviceState internalDeviceState) {
        // Since BatteryLevelReceivedTransition returns SendClientCommand to DeviceReady, these two
        // rules form a loop that can repeat any number of times.
        return currentState == DeviceInteractionState.DeviceReady
            && newState == DeviceInteractionState.SendClientCommand;
    }
}
