/*
 * Sends SetupBatteryReporter to EnableReporters when the time is correct but at least one reporter
 * is still off.
 */
package com.quanenia.level.levelandroidsdk.ble.model.constants.state.transition;

import com.quanenia.level.levelandroidsdk.ble.model.constants.state.DeviceInteractionState;
import com.quanenia.level.levelandroidsdk.ble.model.constants.state.InternalDeviceState;

public class BatterySetupAndTimeSetTransition implements TransitionDecider {
    @Override
    public boolean canTransition(DeviceInteractionState currentState, DeviceInteractionState newState, InternalDeviceState internalDeviceState) {
        // For example, battery on and step off gives true, and both on gives false. If the time is
        // wrong, none of the SetupBatteryReporter rules shown here accept.
        return currentState == DeviceInteractionState.SetupBatteryReporter
            && newState == DeviceInteractionState.EnableReporters
            && internalDeviceState.isTimeCorrect()
            && (!internalDeviceState.isBatteryReporterOn() || !internalDeviceState.isStepReporterOn());
    }
}
