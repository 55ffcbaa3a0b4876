/*
 * Sends TurnTransmitControlOff to SetupBatteryReporter once downloading is finished and the step
 * reporter is right but the battery reporter is not. It is the second branch of the
 * TurnTransmitControlOff cascade, after the step reporter is settled.
 */
package com.quanenia.level.levelandroidsdk.ble.model.constants.state.transition;

import com.quanenia.level.levelandroidsdk.ble.model.constants.state.DeviceInteractionState;
import com.quanenia.level.levelandroidsdk.ble.model.constants.state.InternalDeviceState;

public class DataDoneAndStepsSetupTransition implements TransitionDecider {

    @Override
    public boolean canTransition(DeviceInteractionState currentState, DeviceInteractionState newState, InternalDeviceState internalDeviceState) {
        // With an unfinished download, such as 2 of 3 packets, this is false whatever the reporter
        // flags say.
        return currentState == DeviceInteractionState.TurnTransmitControlOff
            && newState == DeviceInteractionState.SetupBatteryReporter
            && internalDeviceState.getPacketsToDownload() == internalDeviceState.getNumberOfPacketsDownloaded()
            && internalDeviceState.isStepReporterRight()
            && !internalDeviceState.isBatteryReporterRight();
    }
}
