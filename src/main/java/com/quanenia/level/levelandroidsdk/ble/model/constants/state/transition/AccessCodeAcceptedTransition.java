/*
 * Decides whether the interaction may move from SendAccessCode to QueryFirmwareVersion, and allows
 * it only while the internal device state still reports a connection.
 */
package com.quanenia.level.levelandroidsdk.ble.model.constants.state.transition;

import com.quanenia.level.levelandroidsdk.ble.model.constants.state.DeviceInteractionState;
import com.quanenia.level.levelandroidsdk.ble.model.constants.state.InternalDeviceState;

public class AccessCodeAcceptedTransition implements TransitionDecider {

    @Override
    public boolean canTransition(DeviceInteractionState currentState, DeviceInteractionState newState, InternalDeviceState internalDeviceState) {
        // Because && short-circuits, internalDeviceState is read only after both state checks
        // match, so a mismatched pair returns false without touching it.
        return currentState == DeviceInteractionState.SendAccessCode
            && newState == DeviceInteractionState.QueryFirmwareVersion
            && internalDeviceState.isConnected();
    }
}
