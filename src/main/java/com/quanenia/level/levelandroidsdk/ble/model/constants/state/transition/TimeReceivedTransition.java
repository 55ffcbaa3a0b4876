/*
 * Permits the move from querying the time to querying the step reporter; the state guide,
 * including whether the time is correct, is not consulted.
 */
package com.quanenia.level.levelandroidsdk.ble.model.constants.state.transition;

import com.quanenia.level.levelandroidsdk.ble.model.constants.state.DeviceInteractionState;
import com.quanenia.level.levelandroidsdk.ble.model.constants.state.InternalDeviceState;

public class TimeReceivedTransition implements TransitionDecider {
    @Override
    public boolean canTransition(DeviceInteractionState from, DeviceInteractionState to, InternalDeviceState stateGuide) {
        return from == DeviceInteractionState.QueryTime && to == DeviceInteractionState.QueryStepReporter;
    }
}
