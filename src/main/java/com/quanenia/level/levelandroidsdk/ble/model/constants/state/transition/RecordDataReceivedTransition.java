/*
 * Permits DeviceReady to DownloadDataAfterDone with no condition on the device state, and
 * SendAnotherAckTransition then permits the move on to SendAckAfterDone.
 */
package com.quanenia.level.levelandroidsdk.ble.model.constants.state.transition;

import com.quanenia.level.levelandroidsdk.ble.model.constants.state.DeviceInteractionState;
import com.quanenia.level.levelandroidsdk.ble.model.constants.state.InternalDeviceState;

public class RecordDataReceivedTransition implements TransitionDecider{
    @Override
    public boolean canTransition(DeviceInteractionState fromState, DeviceInteractionState toState, InternalDeviceState state) {
        // Only the two enum values matter.
        return fromState == DeviceInteractionState.DeviceReady &&
                toState== DeviceInteractionState.DownloadDataAfterDone;
    }
}
