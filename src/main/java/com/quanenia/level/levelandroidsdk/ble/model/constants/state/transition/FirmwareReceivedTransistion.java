/*
 * Accepts only the move from QueryFirmwareVersion to QueryBootloaderVersion, returning true for
 * that exact pair and false for every other pair.
 */
package com.quanenia.level.levelandroidsdk.ble.model.constants.state.transition;

import com.quanenia.level.levelandroidsdk.ble.model.constants.state.DeviceInteractionState;
import com.quanenia.level.levelandroidsdk.ble.model.constants.state.InternalDeviceState;

public class FirmwareReceivedTransistion implements TransitionDecider {
    @Override
    public boolean canTransition(DeviceInteractionState fromState, DeviceInteractionState toState, InternalDeviceState state) {
        // The state argument is never read, so any InternalDeviceState, including null, gives the
        // same answer.
        return (fromState == DeviceInteractionState.QueryFirmwareVersion && toState== DeviceInteractionState.QueryBootloaderVersion);
    }
}
