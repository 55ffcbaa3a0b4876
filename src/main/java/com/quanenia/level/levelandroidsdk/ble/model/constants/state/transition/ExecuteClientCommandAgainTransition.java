/*
 * Allows SendAckAfterDone to go to SendClientCommand unconditionally.
 */
package com.quanenia.level.levelandroidsdk.ble.model.constants.state.transition;

import com.quanenia.level.levelandroidsdk.ble.model.constants.state.DeviceInteractionState;
import com.quanenia.level.levelandroidsdk.ble.model.constants.state.InternalDeviceState;

public class ExecuteClientCommandAgainTransition implements TransitionDecider {

    @Override
    public boolean canTransition(DeviceInteractionState currentState, DeviceInteractionState newState, InternalDeviceState internalDeviceState) {
        // This is one of the three unconditional exits from SendAckAfterDone shown here, alongside
        // DownloadDataAfterDone and Disconnect.
        return currentState == DeviceInteractionState.SendAckAfterDone
                && newState == DeviceInteractionState.SendClientCommand;
    }
}
