/*
 * Lets DataReceived finish at DeviceReady only when no packets remain, both reporters are
 * configured right and switched on, the time is correct and transmit control is on.
 */
package com.quanenia.level.levelandroidsdk.ble.model.constants.state.transition;

import com.quanenia.level.levelandroidsdk.ble.model.constants.state.DeviceInteractionState;
import com.quanenia.level.levelandroidsdk.ble.model.constants.state.InternalDeviceState;

public class NoDataAndReportersSetupAndTimeSetAndEnabledAndDataOnTransition implements TransitionDecider {
    @Override
    public boolean canTransition(DeviceInteractionState fromState, DeviceInteractionState toState, InternalDeviceState state) {
        // All seven state checks must hold. This decider differs from the
        // EnsureTransmitControlIsOn decider only in requiring transmit control to be on rather
        // than off.
        return fromState == DeviceInteractionState.DataReceived &&
                toState== DeviceInteractionState.DeviceReady &&
                state.getPacketsToDownload()==0 &&
                state.isStepReporterRight() &&
                state.isBatteryReporterRight() &&
                state.isTimeCorrect()&&
                state.isBatteryReporterOn()&&
                state.isStepReporterOn()&&
                state.isTransmitControlOn();
    }
}
