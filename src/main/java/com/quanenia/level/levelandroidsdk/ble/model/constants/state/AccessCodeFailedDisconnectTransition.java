/*
 * Transition rule that allows exactly one move, from AccessCodeFailed to Disconnect; the extra
 * internal-state argument is never consulted.
 */
package com.quanenia.level.levelandroidsdk.ble.model.constants.state;

import com.quanenia.level.levelandroidsdk.ble.model.constants.state.transition.TransitionDecider;

class AccessCodeFailedDisconnectTransition implements TransitionDecider {
    @Override
    public boolean canTransition(DeviceInteractionState currentState, DeviceInteractionState desiredState, InternalDeviceState extraState) {
        // Any other pair, including Disconnect requested from any other state, returns false.
        return currentState == DeviceInteractionState.AccessCodeFailed && desiredState == DeviceInteractionState.Disconnect;
    }
}
