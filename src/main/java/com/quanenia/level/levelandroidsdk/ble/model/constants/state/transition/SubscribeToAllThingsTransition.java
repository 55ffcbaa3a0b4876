/*
 * Permits the move from the bonding state to service discovery only when the state guide reports
 * that bonding is no longer needed; while bonding is still needed it returns false.
 */
package com.quanenia.level.levelandroidsdk.ble.model.constants.state.transition;

import com.quanenia.level.levelandroidsdk.ble.model.constants.state.DeviceInteractionState;
import com.quanenia.level.levelandroidsdk.ble.model.constants.state.InternalDeviceState;

public class SubscribeToAllThingsTransition implements TransitionDecider {
    @Override
    public boolean canTransition(DeviceInteractionState from, DeviceInteractionState to, InternalDeviceState stateGuide) {
        return from == DeviceInteractionState.NeedsToBond && to == DeviceInteractionState.DiscoverServices && !stateGuide.needsToBond();
    }
}
