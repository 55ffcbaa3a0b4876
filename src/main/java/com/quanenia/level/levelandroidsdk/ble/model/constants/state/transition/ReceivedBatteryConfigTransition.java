/*
 * Accepts QueryBatteryReporter to QueryReportControl, the link after
 * ReceivedStepConfigTransition's move from QueryStepReporter to QueryBatteryReporter.
 */
package com.quanenia.level.levelandroidsdk.ble.model.constants.state.transition;

import com.quanenia.level.levelandroidsdk.ble.model.constants.state.DeviceInteractionState;
import com.quanenia.level.levelandroidsdk.ble.model.constants.state.InternalDeviceState;

public class ReceivedBatteryConfigTransition implements TransitionDecider {
    @Override
    public boolean canTransition(DeviceInteractionState fromState, DeviceInteractionState toState, InternalDeviceState state) {
        // The answer is decided purely by the two enum values.
        return (fromState == DeviceInteractionState.QueryBatteryReporter && toState== DeviceInteractionState.QueryReportControl);
    }
}
