/*
 * Lets DataReceived move to SetTime when nothing is left to download and both step and battery
 * reporters are configured right, yet the device time is wrong.
 */
package com.quanenia.level.levelandroidsdk.ble.model.constants.state.transition;

import com.quanenia.level.levelandroidsdk.ble.model.constants.state.DeviceInteractionState;
import com.quanenia.level.levelandroidsdk.ble.model.constants.state.InternalDeviceState;

public class NoDataAndBatterySetupTransition implements TransitionDecider {
     @Override
    public boolean canTransition(DeviceInteractionState fromState, DeviceInteractionState toState, InternalDeviceState state) {
        // For example, 0 packets with both reporters right and an incorrect time gives true, while
        // a correct time leads instead to the EnableReporters or later deciders.
        return (fromState == DeviceInteractionState.DataReceived &&
                toState== DeviceInteractionState.SetTime &&
                state.getPacketsToDownload() == 0 &&
                state.isStepReporterRight() &&
                state.isBatteryReporterRight() &&
                !state.isTimeCorrect());
    }
}
