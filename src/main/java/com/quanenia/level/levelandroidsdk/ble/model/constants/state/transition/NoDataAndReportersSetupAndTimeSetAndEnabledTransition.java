/*
 * Sends DataReceived to EnsureTransmitControlIsOn when no packets remain, both reporters are
 * correct and enabled, and the time is right, but transmit control is off.
 */
package com.quanenia.level.levelandroidsdk.ble.model.constants.state.transition;

import com.quanenia.level.levelandroidsdk.ble.model.constants.state.DeviceInteractionState;
import com.quanenia.level.levelandroidsdk.ble.model.constants.state.InternalDeviceState;

public class NoDataAndReportersSetupAndTimeSetAndEnabledTransition implements TransitionDecider {
     @Override
    public boolean canTransition(DeviceInteractionState fromState, DeviceInteractionState toState, InternalDeviceState state) {
        // For example, with every flag true except isTransmitControlOn this returns true, and
        // switching transmit control on moves the accepted target to DeviceReady instead.
        return (fromState == DeviceInteractionState.DataReceived  &&
                toState== DeviceInteractionState.EnsureTransmitControlIsOn &&
                state.getPacketsToDownload()==0 &&
                state.isStepReporterRight() &&
                state.isBatteryReporterRight() &&
                state.isTimeCorrect()&&
                state.isBatteryReporterOn()&&
                state.isStepReporterOn()&&
                !state.isTransmitControlOn());
    }
}
