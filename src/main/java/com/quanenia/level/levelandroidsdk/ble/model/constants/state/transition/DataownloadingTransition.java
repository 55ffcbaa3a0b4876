/*
 * Keeps DownloadData looping back to itself while the downloaded packet count is below the
 * expected count.
 */
package com.quanenia.level.levelandroidsdk.ble.model.constants.state.transition;

import com.quanenia.level.levelandroidsdk.ble.model.constants.state.DeviceInteractionState;
import com.quanenia.level.levelandroidsdk.ble.model.constants.state.InternalDeviceState;

public class DataownloadingTransition implements TransitionDecider {

    @Override
    public boolean canTransition(DeviceInteractionState currentState, DeviceInteractionState newState, InternalDeviceState internalDeviceState) {
        // The strict less-than ends the loop at equality. For example, 9 of 10 returns true and 10
        // of 10 returns false, which is where the equality-based completion rules take over.
        return currentState == DeviceInteractionState.DownloadData
            && newState == DeviceInteractionState.DownloadData
            && internalDeviceState.getNumberOfPacketsDownloaded() < internalDeviceState.getPacketsToDownload();
    }
}
