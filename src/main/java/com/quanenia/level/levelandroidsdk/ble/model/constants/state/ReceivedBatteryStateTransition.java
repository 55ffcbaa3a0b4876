/*
 * Allows a state change only from QueryBatteryState to QueryTime, without consulting the internal
 * device state; it refuses every other pair.
 */
package com.quanenia.level.levelandroidsdk.ble.model.constants.state;

import com.quanenia.level.levelandroidsdk.ble.model.constants.state.transition.TransitionDecider;

class ReceivedBatteryStateTransition implements TransitionDecider {

    @Override
    public boolean canTransition(DeviceInteractionState currentState, DeviceInteractionState desiredState, InternalDeviceState internalDeviceState) {
        return currentState == DeviceInteractionState.QueryBatteryState &&
                desiredState == DeviceInteractionState.QueryTime;
    }

}
