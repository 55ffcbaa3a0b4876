/*
 * Routes DataReceived to SetupBatteryReporter when no packets remain and the step reporter is
 * configured right, but the battery reporter is neither configured right nor on.
 */
package com.quanenia.level.levelandroidsdk.ble.model.constants.state.transition;

import com.quanenia.level.levelandroidsdk.ble.model.constants.state.DeviceInteractionState;
import com.quanenia.level.levelandroidsdk.ble.model.constants.state.InternalDeviceState;

public class NoDataAndStepsSetupTransition implements TransitionDecider {
    @Override
    public boolean canTransition(DeviceInteractionState fromState, DeviceInteractionState toState, InternalDeviceState state) {
        // A battery reporter that is wrong but switched on fails the last check, so this decider
        // refuses it.
        return (fromState == DeviceInteractionState.DataReceived &&
                toState== DeviceInteractionState.SetupBatteryReporter &&
                state.getPacketsToDownload()==0 &&
                state.isStepReporterRight() &&
                !state.isBatteryReporterRight() &&
                !state.isBatteryReporterOn());
    }
}
