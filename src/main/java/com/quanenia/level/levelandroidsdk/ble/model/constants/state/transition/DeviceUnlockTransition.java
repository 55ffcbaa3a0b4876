/*
 * Lets ProcessLock skip the access-code steps and go to QueryFirmwareVersion when the device
 * reports that it is not locked.
 */
package com.quanenia.level.levelandroidsdk.ble.model.constants.state.transition;

import com.quanenia.level.levelandroidsdk.ble.model.constants.state.DeviceInteractionState;
import com.quanenia.level.levelandroidsdk.ble.model.constants.state.InternalDeviceState;

public class DeviceUnlockTransition implements TransitionDecider {
    @Override
    public boolean canTransition(DeviceInteractionState currentState, DeviceInteractionState newState, InternalDeviceState internalDeviceState) {
        // The same target is also reachable from SendAccessCode after an accepted code, so
        // QueryFirmwareVersion has two entry paths.
        return currentState == DeviceInteractionState.ProcessLock
            && newState == DeviceInteractionState.QueryFirmwareVersion
            && !internalDeviceState.isLocked();
    }
}
