/*
 * Lets the set-time stage move to ensuring transmit control is on when both reporters are on but
 * transmit control is off; this is the one flag that separates it from the direct-to-ready
 * decider.
 */
package com.quanenia.level.levelandroidsdk.ble.model.constants.state.transition;

import com.quanenia.level.levelandroidsdk.ble.model.constants.state.DeviceInteractionState;
import com.quanenia.level.levelandroidsdk.ble.model.constants.state.InternalDeviceState;

public class TimeSetAndEnabledTransition implements TransitionDecider {
    @Override
    public boolean canTransition(DeviceInteractionState from, DeviceInteractionState to, InternalDeviceState stateGuide) {
        return from == DeviceInteractionState.SetTime && to == DeviceInteractionState.EnsureTransmitControlIsOn && stateGuide.isBatteryReporterOn() && stateGuide.isStepReporterOn() && !stateGuide.isTransmitControlOn();
    }
}
