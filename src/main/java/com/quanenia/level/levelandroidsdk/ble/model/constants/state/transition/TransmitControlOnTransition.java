/*
 * Permits the move from draining data to starting a download whenever from and to match; the state
 * guide, including the transmit control flag, is not consulted.
 */
package com.quanenia.level.levelandroidsdk.ble.model.constants.state.transition;

import com.quanenia.level.levelandroidsdk.ble.model.constants.state.DeviceInteractionState;
import com.quanenia.level.levelandroidsdk.ble.model.constants.state.InternalDeviceState;

public class TransmitControlOnTransition implements TransitionDecider {
    @Override
    public boolean canTransition(DeviceInteractionState from, DeviceInteractionState to, InternalDeviceState stateGuide) {
        return from == DeviceInteractionState.DrainData && to == DeviceInteractionState.StartingDownload;
    }
}
