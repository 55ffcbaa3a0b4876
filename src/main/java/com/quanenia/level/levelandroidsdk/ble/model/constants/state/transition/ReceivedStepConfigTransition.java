/*
 * Accepts QueryStepReporter to QueryBatteryReporter, after which ReceivedBatteryConfigTransition
 * allows the move on to QueryReportControl.
 */
package com.quanenia.level.levelandroidsdk.ble.model.constants.state.transition;

import com.quanenia.level.levelandroidsdk.ble.model.constants.state.DeviceInteractionState;
import com.quanenia.level.levelandroidsdk.ble.model.constants.state.InternalDeviceState;

public class ReceivedStepConfigTransition implements TransitionDecider {
    @Override
    public boolean canTransition(DeviceInteractionState fromState, DeviceInteractionState toState, InternalDeviceState state) {
        // No device flags are read.
        return (fromState == DeviceInteractionState.QueryStepReporter && toState== DeviceInteractionState.QueryBatteryReporter);
    }
}
