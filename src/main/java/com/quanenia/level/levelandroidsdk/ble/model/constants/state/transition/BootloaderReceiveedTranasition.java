/*
 * Allows QueryBootloaderVersion to advance to QueryFrame without checking any device condition.
 */
package com.quanenia.level.levelandroidsdk.ble.model.constants.state.transition;

import com.quanenia.level.levelandroidsdk.ble.model.constants.state.DeviceInteractionState;
import com.quanenia.level.levelandroidsdk.ble.model.constants.state.InternalDeviceState;

public class BootloaderReceiveedTranasition implements TransitionDecider {
    @Override
    public boolean canTransition(DeviceInteractionState currentState, DeviceInteractionState newState, InternalDeviceState internalDeviceState) {
        // The internal device state is unused, so only the state pair decides the result.
        return currentState == DeviceInteractionState.QueryBootloaderVersion
            && newState == DeviceInteractionState.QueryFrame;
    }
}
