/*
 * Sends TurnTransmitControlOff to EnsureTransmitControlIsOn when every other condition for
 * readiness holds but transmit control is still off.
 */
package com.quanenia.level.levelandroidsdk.ble.model.constants.state.transition;

import com.quanenia.level.levelandroidsdk.ble.model.constants.state.DeviceInteractionState;
import com.quanenia.level.levelandroidsdk.ble.model.constants.state.InternalDeviceState;

public class DataDoneAndReportersDoneAndTimeSetTransitionAndEnabled implements TransitionDecider {

    @Override
    public boolean canTransition(DeviceInteractionState currentState, DeviceInteractionState newState, InternalDeviceState internalDeviceState) {
        // This differs from
        // DataDoneAndReportersDoneAndTimeSetAndReportersEnabledAndDataOnTransition only in the
        // last condition. With the same inputs, the two rules never both accept their targets from
        // TurnTransmitControlOff.
        return currentState == DeviceInteractionState.TurnTransmitControlOff
                && newState == DeviceInteractionState.EnsureTransmitControlIsOn
                && internalDeviceState.getPacketsToDownload() == internalDeviceState.getNumberOfPacketsDownloaded()
                && internalDeviceState.isStepReporterRight()
                && internalDeviceState.isBatteryReporterRight()
                && internalDeviceState.isTimeCorrect()
                && internalDeviceState.isBatteryReporterOn()
                && internalDeviceState.isStepReporterOn()
                && !internalDeviceState.isTransmitControlOn();
    }
}
