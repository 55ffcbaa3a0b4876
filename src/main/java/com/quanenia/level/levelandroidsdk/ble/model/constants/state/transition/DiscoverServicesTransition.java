/*
 * Routes Connect to DiscoverServices when the device does not need to bond. This is the complement
 * of BondWithMeTransition.
 */
package com.quanenia.level.levelandroidsdk.ble.model.constants.state.transition;

import com.quanenia.level.levelandroidsdk.ble.model.constants.state.DeviceInteractionState;
import com.quanenia.level.levelandroidsdk.ble.model.constants.state.InternalDeviceState;

public class DiscoverServicesTransition  implements TransitionDecider{

    @Override
    public boolean canTransition(DeviceInteractionState currentState, DeviceInteractionState newState, InternalDeviceState internalDeviceState) {
        // For the Connect source, the needsToBond flag makes exactly one of NeedsToBond or
        // DiscoverServices acceptable.
        return currentState == DeviceInteractionState.Connect
            && newState == DeviceInteractionState.DiscoverServices
            && !internalDeviceState.needsToBond();
    }
}
