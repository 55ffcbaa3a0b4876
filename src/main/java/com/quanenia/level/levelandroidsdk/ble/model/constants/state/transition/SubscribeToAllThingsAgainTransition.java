/*
 * Permits the move from service discovery to subscribing to characteristics unconditionally; the
 * state guide is ignored, so only the from and to states decide the answer.
 */
package com.quanenia.level.levelandroidsdk.ble.model.constants.state.transition;

import com.quanenia.level.levelandroidsdk.ble.model.constants.state.DeviceInteractionState;
import com.quanenia.level.levelandroidsdk.ble.model.constants.state.InternalDeviceState;

public class SubscribeToAllThingsAgainTransition implements TransitionDecider {
    @Override
    public boolean canTransition(DeviceInteractionState from, DeviceInteractionState to, InternalDeviceState stateGuide) {
        return from == DeviceInteractionState.DiscoverServices && to == DeviceInteractionState.SubscribeToChars;
    }
}
