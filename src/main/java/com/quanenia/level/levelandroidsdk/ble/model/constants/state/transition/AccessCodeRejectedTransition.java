/*
 * Allows SendAccessCode to fall through to AccessCodeFailed when the connection has dropped. It
 * mirrors AccessCodeAcceptedTransition, which takes the connected case.
 */
package com.quanenia.level.levelandroidsdk.ble.model.constants.state.transition;

import com.quanenia.level.levelandroidsdk.ble.model.constants.state.DeviceInteractionState;
import com.quanenia.level.levelandroidsdk.ble.model.constants.state.InternalDeviceState;

public class AccessCodeRejectedTransition implements TransitionDecider {
    @Override
    public boolean canTransition(DeviceInteractionState currentState, DeviceInteractionState newState, InternalDeviceState internalDeviceState) {
        // From SendAccessCode the connection flag selects the branch: connected allows
        // QueryFirmwareVersion, disconnected allows AccessCodeFailed, and no flag value allows
        // both.
        return currentState == DeviceInteractionState.SendAccessCode
            && newState == DeviceInteractionState.AccessCodeFailed
            && !internalDeviceState.isConnected();
    }
}
