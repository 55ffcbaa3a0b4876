/*
 * Permits the move from the query-frame-received state to querying battery level with no condition
 * on the state guide; the result depends only on the from and to states.
 */
package com.quanenia.level.levelandroidsdk.ble.model.constants.state.transition;

import com.quanenia.level.levelandroidsdk.ble.model.constants.state.DeviceInteractionState;
import com.quanenia.level.levelandroidsdk.ble.model.constants.state.InternalDeviceState;

public class ThumpFrameReceivedTransistion implements TransitionDecider {
    @Override
    public boolean canTransition(DeviceInteractionState from, DeviceInteractionState to, InternalDeviceState stateGuide) {
        return from == DeviceInteractionState.QueryFrameReceived && to == DeviceInteractionState.QueryBatteryLevel;
    }
}
