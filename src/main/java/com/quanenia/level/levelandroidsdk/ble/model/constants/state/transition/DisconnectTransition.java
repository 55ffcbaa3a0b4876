/*
 * Allows DeviceReady to go to Disconnect unconditionally.
 */
package com.quanenia.level.levelandroidsdk.ble.model.constants.state.transition;

import com.quanenia.level.levelandroidsdk.ble.model.constants.state.DeviceInteractionState;
import com.quanenia.level.levelandroidsdk.ble.model.constants.state.InternalDeviceState;

public class DisconnectTransition implements TransitionDecider {

    @Override
    public boolean canTransition(DeviceInteractionState currentState, DeviceInteractionState newState, InternalDeviceState internalDeviceState) {
        // DeviceReady also leads unconditionally to SendClientCommand, so from DeviceReady only
        // the requested target decides.
        return currentState == DeviceInteractionState.DeviceReady
            && newState == DeviceInteractionState.Disconnect;
    }
}
