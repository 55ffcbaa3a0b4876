/*
 * Allows step-reporter setup to go to the transmit-control stage when the battery reporter is
 * right, the time is correct and both reporters are on; it does not check transmit control.
 */
package com.quanenia.level.levelandroidsdk.ble.model.constants.state.transition;

import com.quanenia.level.levelandroidsdk.ble.model.constants.state.DeviceInteractionState;
import com.quanenia.level.levelandroidsdk.ble.model.constants.state.InternalDeviceState;

public class StepsAndBatterySetupAndTimeSetAndEnabledTransition implements TransitionDecider {
    @Override
    public boolean canTransition(DeviceInteractionState from, DeviceInteractionState to, InternalDeviceState stateGuide) {
        return from == DeviceInteractionState.SetupStepReporter && to == DeviceInteractionState.EnsureTransmitControlIsOn && stateGuide.isBatteryReporterRight() && stateGuide.isTimeCorrect() && stateGuide.isStepReporterOn() && stateGuide.isBatteryReporterOn();
    }
}
