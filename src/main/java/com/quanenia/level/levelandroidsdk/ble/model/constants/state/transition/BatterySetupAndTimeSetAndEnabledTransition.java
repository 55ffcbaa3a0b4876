/*
 * Lets SetupBatteryReporter move to EnsureTransmitControlIsOn when the time is correct and both
 * reporters are on.
 */
package com.quanenia.level.levelandroidsdk.ble.model.constants.state.transition;

import com.quanenia.level.levelandroidsdk.ble.model.constants.state.DeviceInteractionState;
import com.quanenia.level.levelandroidsdk.ble.model.constants.state.InternalDeviceState;

public class BatterySetupAndTimeSetAndEnabledTransition implements TransitionDecider {
    @Override
    public boolean canTransition(DeviceInteractionState currentState, DeviceInteractionState newState, InternalDeviceState internalDeviceState) {
        // Transmit control is not checked here, so this also returns true when it is already on.
        // In that case DeviceReady is allowed as well, by the stricter sibling rule.
        return currentState == DeviceInteractionState.SetupBatteryReporter
            && newState == DeviceInteractionState.EnsureTransmitControlIsOn
            && internalDeviceState.isTimeCorrect()
            && internalDeviceState.isBatteryReporterOn()
            && internalDeviceState.isStepReporterOn();
    }
}
