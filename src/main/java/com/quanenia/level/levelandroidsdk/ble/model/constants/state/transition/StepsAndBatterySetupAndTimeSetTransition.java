/*
 * Sends step-reporter setup on to enabling reporters when the battery reporter is right and the
 * time is correct, but at least one reporter is still off.
 */
package com.quanenia.level.levelandroidsdk.ble.model.constants.state.transition;

import com.quanenia.level.levelandroidsdk.ble.model.constants.state.DeviceInteractionState;
import com.quanenia.level.levelandroidsdk.ble.model.constants.state.InternalDeviceState;

public class StepsAndBatterySetupAndTimeSetTransition implements TransitionDecider {
    @Override
    public boolean canTransition(DeviceInteractionState from, DeviceInteractionState to, InternalDeviceState stateGuide) {
        // For example, battery on and step off gives true; both on gives false.
        return from == DeviceInteractionState.SetupStepReporter && to == DeviceInteractionState.EnableReporters && stateGuide.isBatteryReporterRight() && stateGuide.isTimeCorrect() && (!stateGuide.isBatteryReporterOn() || !stateGuide.isStepReporterOn());
    }
}
