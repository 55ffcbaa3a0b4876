/*
 * Accepts QueryReportControl to ProcessReportControl, after which ReceivedReportControlTransition
 * and ReportersCorrectOrOffTransition choose between DisableReporters and QueryData.
 */
package com.quanenia.level.levelandroidsdk.ble.model.constants.state.transition;

import com.quanenia.level.levelandroidsdk.ble.model.constants.state.DeviceInteractionState;
import com.quanenia.level.levelandroidsdk.ble.model.constants.state.InternalDeviceState;

public class ProcessReportControlTransition implements TransitionDecider {
    @Override
    public boolean canTransition(DeviceInteractionState fromState, DeviceInteractionState toState, InternalDeviceState state) {
        // The device state is ignored here.
        return (fromState == DeviceInteractionState.QueryReportControl && toState== DeviceInteractionState.ProcessReportControl);
    }
}
