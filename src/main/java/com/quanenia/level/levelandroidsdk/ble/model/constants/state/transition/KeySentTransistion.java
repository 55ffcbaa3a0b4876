/*
 * Permits SendTheKey to QueryLock, the step after SendTheKeyTransisiton's SubscribeToChars to
 * SendTheKey.
 */
package com.quanenia.level.levelandroidsdk.ble.model.constants.state.transition;

import com.quanenia.level.levelandroidsdk.ble.model.constants.state.DeviceInteractionState;
import com.quanenia.level.levelandroidsdk.ble.model.constants.state.InternalDeviceState;

public class KeySentTransistion implements TransitionDecider{
    @Override
    public boolean canTransition(DeviceInteractionState fromState, DeviceInteractionState toState, InternalDeviceState state) {
        // The state argument plays no part in the answer.
        return (fromState== DeviceInteractionState.SendTheKey && toState == DeviceInteractionState.QueryLock);
    }
}
