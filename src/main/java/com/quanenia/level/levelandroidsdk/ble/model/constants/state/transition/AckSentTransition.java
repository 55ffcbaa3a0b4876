/*
 * Sends the flow from SendAck back to DownloadData while packets are still outstanding. The loop
 * stops once the downloaded count catches up with the expected count.
 */
package com.quanenia.level.levelandroidsdk.ble.model.constants.state.transition;

import com.quanenia.level.levelandroidsdk.ble.model.constants.state.DeviceInteractionState;
import com.quanenia.level.levelandroidsdk.ble.model.constants.state.InternalDeviceState;

public class AckSentTransition implements TransitionDecider {
    @Override
    public boolean canTransition(DeviceInteractionState currentState, DeviceInteractionState newState, InternalDeviceState internalDeviceState) {
        // The comparison is strict. With 3 of 5 packets downloaded it returns true; at 5 of 5 it
        // returns false.
        return currentState == DeviceInteractionState.SendAck
            && newState == DeviceInteractionState.DownloadData
            && internalDeviceState.getNumberOfPacketsDownloaded() < internalDeviceState.getPacketsToDownload();
    }
}
