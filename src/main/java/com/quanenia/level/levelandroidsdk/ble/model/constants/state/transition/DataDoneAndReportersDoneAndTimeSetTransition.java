/*
 * Sends TurnTransmitControlOff to EnableReporters when data, reporter setup and time are all done,
 * but at least one reporter is still switched off.
 */
package com.quanenia.level.levelandroidsdk.ble.model.constants.state.transition;

import com.quanenia.level.levelandroidsdk.ble.model.constants.state.DeviceInteractionState;
import com.quanenia.level.levelandroidsdk.ble.model.constants.state.InternalDeviceState;

public class DataDoneAndReportersDoneAndTimeSetTransition implements TransitionDecider {

    @Override
    public boolean canTransition(DeviceInteractionState currentState, DeviceInteractionState newState, InternalDeviceState internalDeviceState) {
        // Example: step on and battery off gives true, and both on gives false. The fully-on case
        // then passes to the two rules that check the transmit control flag instead.
        return currentState == DeviceInteractionState.TurnTransmitControlOff
            && newState == DeviceInteractionState.EnableReporters
            && internalDeviceState.getPacketsToDownload() == internalDeviceState.getNumberOfPacketsDownloaded()
            && internalDeviceState.isStepReporterRight()
            && internalDeviceState.isBatteryReporterRight()
            && internalDeviceState.isTimeCorrect()
            && (!internalDeviceState.isStepReporterOn() || !internalDeviceState.isBatteryReporterOn());
    }
}
