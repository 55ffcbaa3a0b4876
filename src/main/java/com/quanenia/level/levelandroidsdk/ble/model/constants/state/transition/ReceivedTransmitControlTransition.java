/*
 * Accepts QueryData to DataReceived, which leads into the DataReceived deciders that pick
 * DrainData, a setup step, SetTime, EnableReporters or DeviceReady.
 */
package com.quanenia.level.levelandroidsdk.ble.model.constants.state.transition;

import com.quanenia.level.levelandroidsdk.ble.model.constants.state.DeviceInteractionState;
import com.quanenia.level.levelandroidsdk.ble.model.constants.state.InternalDeviceState;

public class ReceivedTransmitControlTransition implements TransitionDecider {
    @Override
    public boolean canTransition(DeviceInteractionState fromState, DeviceInteractionState toState, InternalDeviceState state) {
        // The device state is ignored, so only the two enum values matter.
        return (fromState == DeviceInteractionState.QueryData && toState== DeviceInteractionState.DataReceived);
    }
}
