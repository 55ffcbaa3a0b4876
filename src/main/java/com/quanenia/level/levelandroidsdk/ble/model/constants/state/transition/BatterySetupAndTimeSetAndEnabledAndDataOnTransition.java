/*
 * Lets SetupBatteryReporter go straight to DeviceReady when everything is already configured: time
 * correct, both reporters on, and transmit control on. The two sibling SetupBatteryReporter rules
 * handle the cases where one of these is missing.
 */
package com.quanenia.level.levelandroidsdk.ble.model.constants.state.transition;

import com.quanenia.level.levelandroidsdk.ble.model.constants.state.DeviceInteractionState;
import com.quanenia.level.levelandroidsdk.ble.model.constants.state.InternalDeviceState;

public class BatterySetupAndTimeSetAndEnabledAndDataOnTransition implements TransitionDecider {
    @Override
    public boolean canTransition(DeviceInteractionState currentState, DeviceInteractionState newState, InternalDeviceState internalDeviceState) {
        // If transmit control is off but the rest holds, this returns false and
        // BatterySetupAndTimeSetAndEnabledTransition accepts EnsureTransmitControlIsOn instead.
        return currentState == DeviceInteractionState.SetupBatteryReporter
            && newState == DeviceInteractionState.DeviceReady
            && internalDeviceState.isTimeCorrect()
            && internalDeviceState.isBatteryReporterOn()
            && internalDeviceState.isStepReporterOn()
            && internalDeviceState.isTransmitControlOn();
    }
}
