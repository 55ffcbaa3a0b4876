/*
 * Allows NeedAccessCode to SendAccessCode only while the device state reports a connection.
 */
package com.quanenia.level.levelandroidsdk.ble.model.constants.state.transition;

import com.quanenia.level.levelandroidsdk.ble.model.constants.state.DeviceInteractionState;
import com.quanenia.level.levelandroidsdk.ble.model.constants.state.InternalDeviceState;

public class SendAccessCodeTransistion implements TransitionDecider{
    @Override
    public boolean canTransition(DeviceInteractionState fromState, DeviceInteractionState toState, InternalDeviceState state) {
        // Thanks to the short-circuit &&, isConnected runs only after both enum checks pass, and a
        // disconnected device makes the otherwise matching pair return false.
        return (fromState== DeviceInteractionState.NeedAccessCode && toState == DeviceInteractionState.SendAccessCode &&
                state.isConnected());
    }
}
