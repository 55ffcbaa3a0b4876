/*
 * Routes DataReceived to EnableReporters once no packets remain, both reporters are configured
 * right and the time is correct, but at least one reporter is still off.
 */
package com.quanenia.level.levelandroidsdk.ble.model.constants.state.transition;

import com.quanenia.level.levelandroidsdk.ble.model.constants.state.DeviceInteractionState;
import com.quanenia.level.levelandroidsdk.ble.model.constants.state.InternalDeviceState;

public class NoDataAndReportersSetupAndTimeSetTransition implements TransitionDecider {
    @Override
    public boolean canTransition(DeviceInteractionState fromState, DeviceInteractionState toState, InternalDeviceState state) {
        // The final clause holds if either reporter is off. For example, battery on and step off
        // gives true, while both on hands over to the EnsureTransmitControlIsOn or DeviceReady
        // deciders.
        return fromState == DeviceInteractionState.DataReceived &&
                toState== DeviceInteractionState.EnableReporters &&
                state.getPacketsToDownload()==0 &&
                state.isStepReporterRight() &&
                state.isBatteryReporterRight() &&
                state.isTimeCorrect()&&
                (!state.isBatteryReporterOn()||!state.isStepReporterOn());
    }
}
