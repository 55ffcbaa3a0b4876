/*
 * Lets TurnTransmitControlOff go straight to DeviceReady when nothing remains to do: all packets
 * downloaded, both reporters right and on, time correct, and transmit control on. This is the
 * final branch of the cascade out of TurnTransmitControlOff.
 */
package com.quanenia.level.levelandroidsdk.ble.model.constants.state.transition;

import com.quanenia.level.levelandroidsdk.ble.model.constants.state.DeviceInteractionState;
import com.quanenia.level.levelandroidsdk.ble.model.constants.state.InternalDeviceState;

public class DataDoneAndReportersDoneAndTimeSetAndReportersEnabledAndDataOnTransition implements TransitionDecider {

    @Override
    public boolean canTransition(DeviceInteractionState currentState, DeviceInteractionState newState, InternalDeviceState internalDeviceState) {
        // DataDoneAndReportersDoneAndTimeSetTransitionAndEnabled checks the same conditions but
        // requires transmit control off. The transmit flag therefore chooses between DeviceReady
        // and EnsureTransmitControlIsOn.
        return currentState == DeviceInteractionState.TurnTransmitControlOff
            && newState == DeviceInteractionState.DeviceReady
            && internalDeviceState.getPacketsToDownload() == internalDeviceState.getNumberOfPacketsDownloaded()
            && internalDeviceState.isStepReporterRight()
            && internalDeviceState.isBatteryReporterRight()
            && internalDeviceState.isTimeCorrect()
            && internalDeviceState.isBatteryReporterOn()
            && internalDeviceState.isStepReporterOn()
            && internalDeviceState.isTransmitControlOn();
    }
}
