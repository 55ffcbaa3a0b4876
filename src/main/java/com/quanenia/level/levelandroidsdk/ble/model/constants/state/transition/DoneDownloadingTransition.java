/*
 * Sends TurnTransmitControlOff to SetupStepReporter once every expected packet is downloaded and
 * the step reporter is not yet right. It is the first branch of the cascade out of
 * TurnTransmitControlOff. The later branches then require the step reporter to be right and check
 * the battery reporter, the time, the enable flags and transmit control in turn.
 */
package com.quanenia.level.levelandroidsdk.ble.model.constants.state.transition;

import android.util.Log;

import com.quanenia.level.levelandroidsdk.ble.model.constants.state.DeviceInteractionState;
import com.quanenia.level.levelandroidsdk.ble.model.constants.state.InternalDeviceState;

public class DoneDownloadingTransition implements TransitionDecider {
    private static final String TAG = DoneDownloadingTransition.class.getSimpleName();

    @Override
    public boolean canTransition(DeviceInteractionState currentState, DeviceInteractionState newState, InternalDeviceState internalDeviceState) {
        // The debug log runs before the state checks. It therefore prints the two counts on every
        // call and dereferences internalDeviceState even for unrelated state pairs.
        Log.d(TAG, "canTransition " + internalDeviceState.getNumberOfPacketsDownloaded() + " " +  internalDeviceState.getPacketsToDownload());
        return currentState == DeviceInteractionState.TurnTransmitControlOff
            && newState == DeviceInteractionState.SetupStepReporter
            && internalDeviceState.getNumberOfPacketsDownloaded() == internalDeviceState.getPacketsToDownload()
            && !internalDeviceState.isStepReporterRight();
    }
}
