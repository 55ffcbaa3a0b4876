/*
 * Permits moving from NeedAccessCode to Disconnect, but only once the internal device state
 * reports that the connection is gone.
 */
package com.quanenia.level.levelandroidsdk.ble.model.constants.state.transition;

import com.quanenia.level.levelandroidsdk.ble.model.constants.state.DeviceInteractionState;
import com.quanenia.level.levelandroidsdk.ble.model.constants.state.InternalDeviceState;

public class AccessCodeDisconnectTransition implements TransitionDecider {

    @Override
    public boolean canTransition(DeviceInteractionState currentState, DeviceInteractionState newState, InternalDeviceState internalDeviceState) {
        // If the link is still up, the answer is false even though both states match, so
        // Disconnect cannot be entered early from here.
        return currentState == DeviceInteractionState.NeedAccessCode
            && newState == DeviceInteractionState.Disconnect
            && !internalDeviceState.isConnected();
    }
}
