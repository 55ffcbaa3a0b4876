/*
 * Lets the set-time stage go straight to device ready when the battery reporter, the step reporter
 * and transmit control are all on; it does not check whether the time is correct.
 */
package com.quanenia.level.levelandroidsdk.ble.model.constants.state.transition;

import com.quanenia.level.levelandroidsdk.ble.model.constants.state.DeviceInteractionState;
import com.quanenia.level.levelandroidsdk.ble.model.constants.state.InternalDeviceState;

public class TimeSetAndEnabledAndDataOnTransition implements TransitionDecider {
    @Override
    public boolean canTransition(DeviceInteractionState from, DeviceInteractionState to, InternalDeviceState stateGuide) {
        return from == DeviceInteractionState.SetTime && to == DeviceInteractionState.DeviceReady && stateGuide.isBatteryReporterOn() && stateGuide.isStepReporterOn() && stateGuide.isTransmitControlOn();
    }
}
