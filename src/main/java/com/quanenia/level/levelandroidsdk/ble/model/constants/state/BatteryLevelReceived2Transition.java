/*
 * Transition rule that allows only SendClientCommand to move to DeviceReady; no battery value or
 * extra internal state is checked.
 */
package com.quanenia.level.levelandroidsdk.ble.model.constants.state;

import com.quanenia.level.levelandroidsdk.ble.model.constants.state.transition.TransitionDecider;

class BatteryLevelReceived2Transition implements TransitionDecider {
    @Override
    public boolean canTransition(DeviceInteractionState currentState, DeviceInteractionState desiredState, InternalDeviceState extraState) {
        // Both states must match exactly; every other combination returns false.
        return currentState == DeviceInteractionState.SendClientCommand && desiredState == DeviceInteractionState.DeviceReady;
    }
}
