/*
 * Allows leaving ProcessLock for NeedAccessCode only when the device reports itself locked.
 * DeviceUnlockTransition covers the unlocked case from the same source state.
 */
package com.quanenia.level.levelandroidsdk.ble.model.constants.state.transition;

import com.quanenia.level.levelandroidsdk.ble.model.constants.state.DeviceInteractionState;
import com.quanenia.level.levelandroidsdk.ble.model.constants.state.InternalDeviceState;

public class AccessCodeNeededTransition implements TransitionDecider {
    @Override
    public boolean canTransition(DeviceInteractionState currentState, DeviceInteractionState newState, InternalDeviceState internalDeviceState) {
        // Together with DeviceUnlockTransition, any lock reading out of ProcessLock matches
        // exactly one target: locked leads to NeedAccessCode, unlocked to QueryFirmwareVersion.
        return currentState == DeviceInteractionState.ProcessLock
            && newState == DeviceInteractionState.NeedAccessCode
            && internalDeviceState.isLocked();
    }
}
