/*
 * Accepts StartingDownload to DownloadData, entering the loop that SendAckTransition and
 * SentAnotherAckTransition keep between DownloadData and SendAck.
 */
package com.quanenia.level.levelandroidsdk.ble.model.constants.state.transition;

import com.quanenia.level.levelandroidsdk.ble.model.constants.state.DeviceInteractionState;
import com.quanenia.level.levelandroidsdk.ble.model.constants.state.InternalDeviceState;

public class StartingDownloadTransistion implements TransitionDecider {
    @Override
    public boolean canTransition(DeviceInteractionState fromState, DeviceInteractionState toState, InternalDeviceState state) {
        // The state argument is unused.
        return fromState == DeviceInteractionState.StartingDownload &&
                toState== DeviceInteractionState.DownloadData;
    }
}
