/*
 * Allows step-reporter setup to go to the transmit-control stage only when all five flags are
 * true: battery reporter right, both reporters on, transmit control on, and time correct.
 */
package com.quanenia.level.levelandroidsdk.ble.model.constants.state.transition;

import com.quanenia.level.levelandroidsdk.ble.model.constants.state.DeviceInteractionState;
import com.quanenia.level.levelandroidsdk.ble.model.constants.state.InternalDeviceState;

public class StepsAndBatterySetupAndTimeSetAndEnabledAndDataOnTransition implements TransitionDecider {
    @Override
    public boolean canTransition(DeviceInteractionState from, DeviceInteractionState to, InternalDeviceState stateGuide) {
        return from == DeviceInteractionState.SetupStepReporter && to == DeviceInteractionState.EnsureTransmitControlIsOn && stateGuide.isBatteryReporterRight() && stateGuide.isStepReporterOn() && stateGuide.isBatteryReporterOn() && stateGuide.isTransmitControlOn() && stateGuide.isTimeCorrect();
    }
}
