/*
 * Accepts DownloadDataAfterDone to SendAckAfterDone, following RecordDataReceivedTransition's move
 * from DeviceReady to DownloadDataAfterDone.
 */
package com.quanenia.level.levelandroidsdk.ble.model.constants.state.transition;

import com.quanenia.level.levelandroidsdk.ble.model.constants.state.DeviceInteractionState;
import com.quanenia.level.levelandroidsdk.ble.model.constants.state.InternalDeviceState;

public class SendAnotherAckTransition implements TransitionDecider {
    @Override
    public boolean canTransition(DeviceInteractionState fromState, DeviceInteractionState toState, InternalDeviceState state) {
        // The decision ignores the device state entirely.
        return fromState == DeviceInteractionState.DownloadDataAfterDone && 
               toState == DeviceInteractionState.SendAckAfterDone;
    }
}
