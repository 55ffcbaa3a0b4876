/*
 * Permits the move from the frame-received state to device ready whenever from and to match; the
 * state guide is ignored, so no flag can block it here.
 */
package com.quanenia.level.levelandroidsdk.ble.model.constants.state.transition;

import com.quanenia.level.levelandroidsdk.ble.model.constants.state.DeviceInteractionState;
import com.quanenia.level.levelandroidsdk.ble.model.constants.state.InternalDeviceState;

public class ThumperFrameReceivedTransition implements TransitionDecider {
    @Override
    public boolean canTransition(DeviceInteractionState from, DeviceInteractionState to, InternalDeviceState stateGuide) {
        return from == DeviceInteractionState.FrameRecevied && to == DeviceInteractionState.DeviceReady;
    }
}
