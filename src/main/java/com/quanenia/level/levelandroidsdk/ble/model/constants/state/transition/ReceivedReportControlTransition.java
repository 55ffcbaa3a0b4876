/*
 * Sends ProcessReportControl to DisableReporters when some reporter must be turned off: a wrongly
 * configured battery or step reporter that is on, or any other reporter that is on.
 */
package com.quanenia.level.levelandroidsdk.ble.model.constants.state.transition;

import com.quanenia.level.levelandroidsdk.ble.model.constants.state.DeviceInteractionState;
import com.quanenia.level.levelandroidsdk.ble.model.constants.state.InternalDeviceState;

public class ReceivedReportControlTransition implements TransitionDecider {
    @Override
    public boolean canTransition(DeviceInteractionState fromState, DeviceInteractionState toState, InternalDeviceState state) {
        // Since && binds tighter than ||, this reads as three alternatives. For example, a step
        // reporter that is wrong and on gives true even when the battery reporter is fine.
        return fromState == DeviceInteractionState.ProcessReportControl &&
                toState== DeviceInteractionState.DisableReporters &&
                (!state.isBatteryReporterRight() && state.isBatteryReporterOn() ||
                        !state.isStepReporterRight() && state.isStepReporterOn() ||
                        state.isOtherReportersOn());

    }
}
