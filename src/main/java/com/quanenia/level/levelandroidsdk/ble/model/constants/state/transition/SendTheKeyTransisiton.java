/*
 * Accepts SubscribeToChars to SendTheKey, the link that KeySentTransistion and
 * LockReceivedTransition continue through QueryLock to ProcessLock.
 */
package com.quanenia.level.levelandroidsdk.ble.model.constants.state.transition;

import com.quanenia.level.levelandroidsdk.ble.model.constants.state.DeviceInteractionState;
import com.quanenia.level.levelandroidsdk.ble.model.constants.state.InternalDeviceState;

public class SendTheKeyTransisiton implements TransitionDecider{
    @Override
    public boolean canTransition(DeviceInteractionState fromState, DeviceInteractionState toState, InternalDeviceState state) {
        // No device flags take part.
        return (fromState== DeviceInteractionState.SubscribeToChars && toState == DeviceInteractionState.SendTheKey
                );
    }
}
