/*
 * Allows DataReceived to DrainData only while the device state still reports packets to download.
 */
package com.quanenia.level.levelandroidsdk.ble.model.constants.state.transition;

import com.quanenia.level.levelandroidsdk.ble.model.constants.state.DeviceInteractionState;
import com.quanenia.level.levelandroidsdk.ble.model.constants.state.InternalDeviceState;

public class HasDataTransition implements TransitionDecider {
    @Override
    public boolean canTransition(DeviceInteractionState fromState, DeviceInteractionState toState, InternalDeviceState state) {
        // Because && short-circuits, getPacketsToDownload is only called once both states match.
        // For example, 3 packets gives true, while 0 or any negative count gives false.
        return fromState == DeviceInteractionState.DataReceived &&
                toState== DeviceInteractionState.DrainData &&
                state.getPacketsToDownload()>0;
    }
}
