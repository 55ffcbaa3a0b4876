/*
 * Lets DownloadData move to EnsureTransmitControlIsOn once downloading is complete and the
 * reporters and time are all settled. Its source is DownloadData, not TurnTransmitControlOff like
 * its similarly named siblings.
 */
package com.quanenia.level.levelandroidsdk.ble.model.constants.state.transition;

import com.quanenia.level.levelandroidsdk.ble.model.constants.state.DeviceInteractionState;
import com.quanenia.level.levelandroidsdk.ble.model.constants.state.InternalDeviceState;

public class DataDoneAndReportersDoneAndTimeSetAndReportersEnabledTransition implements TransitionDecider {

    @Override
    public boolean canTransition(DeviceInteractionState currentState, DeviceInteractionState newState, InternalDeviceState internalDeviceState) {
        // Transmit control is not checked, so this accepts whether it is on or off. Equal counts
        // such as 7 of 7 end the DownloadData self-loop that DataownloadingTransition keeps open
        // while fewer have arrived.
        return currentState == DeviceInteractionState.DownloadData
            && newState == DeviceInteractionState.EnsureTransmitControlIsOn
            && internalDeviceState.getPacketsToDownload() == internalDeviceState.getNumberOfPacketsDownloaded()
            && internalDeviceState.isStepReporterRight()
            && internalDeviceState.isBatteryReporterRight()
            && internalDeviceState.isTimeCorrect()
            && internalDeviceState.isBatteryReporterOn()
            && internalDeviceState.isStepReporterOn();
    }
}
