/*
 * Decides whether step-reporter setup may move on to battery-reporter setup, which it allows only
 * when the state guide says the battery reporter is not yet right.
 */
package com.quanenia.level.levelandroidsdk.ble.model.constants.state.transition;

import com.quanenia.level.levelandroidsdk.ble.model.constants.state.DeviceInteractionState;
import com.quanenia.level.levelandroidsdk.ble.model.constants.state.InternalDeviceState;

public class StepReporterSetUpTransition implements TransitionDecider {
    @Override
    public boolean canTransition(DeviceInteractionState from, DeviceInteractionState to, InternalDeviceState stateGuide) {
        return from == DeviceInteractionState.SetupStepReporter && to == DeviceInteractionState.SetupBatteryReporter && !stateGuide.isBatteryReporterRight();
    }
}
