/*
 * Lets ProcessReportControl go straight to QueryData when the step and battery reporters are both
 * configured right, or when both are off.
 */
package com.quanenia.level.levelandroidsdk.ble.model.constants.state.transition;

import com.quanenia.level.levelandroidsdk.ble.model.constants.state.DeviceInteractionState;
import com.quanenia.level.levelandroidsdk.ble.model.constants.state.InternalDeviceState;

public class ReportersCorrectOrOffTransition implements TransitionDecider {
    @Override
    public boolean canTransition(DeviceInteractionState fromState, DeviceInteractionState toState, InternalDeviceState state) {
        // Other reporters are not checked. For example, battery right and step wrong but both off
        // gives true, while a step reporter that is wrong and on gives false.
        return fromState == DeviceInteractionState.ProcessReportControl &&
                toState== DeviceInteractionState.QueryData &&
                (state.isBatteryReporterRight() && state.isStepReporterRight() ||
                        !state.isBatteryReporterOn() &&
                        !state.isStepReporterOn());

    }
}
