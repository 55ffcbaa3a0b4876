/*
 * Routes DataReceived to SetupStepReporter when the download count is zero and the step reporter
 * is neither configured right nor on, without consulting the battery and time flags.
 */
package com.quanenia.level.levelandroidsdk.ble.model.constants.state.transition;

import com.quanenia.level.levelandroidsdk.ble.model.constants.state.DeviceInteractionState;
import com.quanenia.level.levelandroidsdk.ble.model.constants.state.InternalDeviceState;

public class NoDataTransition implements TransitionDecider {
    @Override
    public boolean canTransition(DeviceInteractionState fromState, DeviceInteractionState toState, InternalDeviceState state) {
        // For example, a wrongly configured but enabled step reporter makes this return false.
        return fromState == DeviceInteractionState.DataReceived &&
                toState== DeviceInteractionState.SetupStepReporter &&
                state.getPacketsToDownload()==0 &&
                !state.isStepReporterRight() &&
                !state.isStepReporterOn();
    }
}
