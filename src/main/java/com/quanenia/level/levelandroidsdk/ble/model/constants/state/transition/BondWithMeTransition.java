/*
 * Routes Connect to NeedsToBond when the device reports that bonding is required.
 * DiscoverServicesTransition takes the opposite case.
 */
package com.quanenia.level.levelandroidsdk.ble.model.constants.state.transition;

import com.quanenia.level.levelandroidsdk.ble.model.constants.state.DeviceInteractionState;
import com.quanenia.level.levelandroidsdk.ble.model.constants.state.InternalDeviceState;

public class BondWithMeTransition implements TransitionDecider {
    @Override
    public boolean canTransition(DeviceInteractionState currentState, DeviceInteractionState newState, InternalDeviceState internalDeviceState) {
        // Because && short-circuits, needsToBond is consulted only for the Connect to NeedsToBond
        // pair.
        return currentState == DeviceInteractionState.Connect
            && newState == DeviceInteractionState.NeedsToBond
            && internalDeviceState.needsToBond();
    }
}
