/*
 * Accepts SetupBatteryReporter to SetTime with no condition on the device state.
 */
package com.quanenia.level.levelandroidsdk.ble.model.constants.state.transition;

import com.quanenia.level.levelandroidsdk.ble.model.constants.state.DeviceInteractionState;
import com.quanenia.level.levelandroidsdk.ble.model.constants.state.InternalDeviceState;

public class SetUpBatteryReporterTransition implements TransitionDecider {
    @Override
    public boolean canTransition(DeviceInteractionState fromState,
                                 DeviceInteractionState toState, InternalDeviceState state) {
        // This reaches the same SetTime target as NoDataAndBatterySetupTransition, which instead
        // starts from DataReceived.
        return (fromState == DeviceInteractionState.SetupBatteryReporter &&
                toState== DeviceInteractionState.SetTime);
    }
}
