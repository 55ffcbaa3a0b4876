/*
 * Sends TurnTransmitControlOff to SetTime once every expected packet has arrived and both
 * reporters are right, but the device time is not correct. It is one branch of the cascade of
 * rules that start from TurnTransmitControlOff.
 */
package com.quanenia.level.levelandroidsdk.ble.model.constants.state.transition;

import com.quanenia.level.levelandroidsdk.ble.model.constants.state.DeviceInteractionState;
import com.quanenia.level.levelandroidsdk.ble.model.constants.state.InternalDeviceState;

public class DataDoneAndBatterySetupTransition implements TransitionDecider {
    @Override
    public boolean canTransition(DeviceInteractionState currentState, DeviceInteractionState newState, InternalDeviceState internalDeviceState) {
        // Completion uses equality: 4 of 4 gives true, 3 of 4 gives false, and 0 of 0 also counts
        // as done.
        return currentState == DeviceInteractionState.TurnTransmitControlOff
            && newState == DeviceInteractionState.SetTime
            && internalDeviceState.getPacketsToDownload() == internalDeviceState.getNumberOfPacketsDownloaded()
            && internalDeviceState.isStepReporterRight()
            && internalDeviceState.isBatteryReporterRight()
            && !internalDeviceState.isTimeCorrect();
    }
}
