/*
 * Accepts only QueryBatteryLevel to QueryBatteryState and rejects every other combination.
 */
package com.quanenia.level.levelandroidsdk.ble.model.constants.state.transition;

import com.quanenia.level.levelandroidsdk.ble.model.constants.state.DeviceInteractionState;
import com.quanenia.level.levelandroidsdk.ble.model.constants.state.InternalDeviceState;

public class ReceivedBatteryLevelTransition implements TransitionDecider {
    @Override
    public boolean canTransition(DeviceInteractionState fromState, DeviceInteractionState toState, InternalDeviceState state) {
        // The state parameter is unread, so the battery level itself never influences the result.
        return (fromState == DeviceInteractionState.QueryBatteryLevel && toState== DeviceInteractionState.QueryBatteryState);
    }
}
