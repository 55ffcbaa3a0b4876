/*
 * Accepts DisableReporters to QueryData unconditionally, so the DisableReporters detour rejoins
 * the path that ReportersCorrectOrOffTransition takes directly.
 */
package com.quanenia.level.levelandroidsdk.ble.model.constants.state.transition;

import com.quanenia.level.levelandroidsdk.ble.model.constants.state.DeviceInteractionState;
import com.quanenia.level.levelandroidsdk.ble.model.constants.state.InternalDeviceState;

public class ReportersDisabledTransition implements TransitionDecider {
    @Override
    public boolean canTransition(DeviceInteractionState fromState, DeviceInteractionState toState, InternalDeviceState state) {
        // No device flags are checked after disabling.
        return fromState == DeviceInteractionState.DisableReporters &&
                toState== DeviceInteractionState.QueryData;
    }
}
