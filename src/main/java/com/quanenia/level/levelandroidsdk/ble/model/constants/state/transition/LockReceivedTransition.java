/*
 * Permits QueryLock to ProcessLock, continuing the chain SubscribeToChars, SendTheKey, QueryLock
 * accepted by the key deciders.
 */
package com.quanenia.level.levelandroidsdk.ble.model.constants.state.transition;

import com.quanenia.level.levelandroidsdk.ble.model.constants.state.DeviceInteractionState;
import com.quanenia.level.levelandroidsdk.ble.model.constants.state.InternalDeviceState;

public class LockReceivedTransition implements TransitionDecider{
    @Override
    public boolean canTransition(DeviceInteractionState fromState, DeviceInteractionState toState, InternalDeviceState state) {
        // No device flags are consulted.
        return (fromState == DeviceInteractionState.QueryLock && toState== DeviceInteractionState.ProcessLock);
    }
}
