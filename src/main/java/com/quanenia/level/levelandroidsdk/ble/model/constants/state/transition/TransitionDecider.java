/*
 * Contract for a single transition rule: it answers whether moving from one state to a target
 * state is allowed, given the device flags.
 */
package com.quanenia.level.levelandroidsdk.ble.model.constants.state.transition;

import com.quanenia.level.levelandroidsdk.ble.model.constants.state.DeviceInteractionState;
import com.quanenia.level.levelandroidsdk.ble.model.constants.state.InternalDeviceState;

public interface TransitionDecider {
    boolean canTransition(DeviceInteractionState from, DeviceInteractionState to, InternalDeviceState stateGuide);
}
