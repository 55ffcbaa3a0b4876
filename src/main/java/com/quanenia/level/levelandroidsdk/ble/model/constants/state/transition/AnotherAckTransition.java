/*
 * Permits SendAckAfterDone to go to DownloadDataAfterDone without any device condition.
 */
package com.quanenia.level.levelandroidsdk.ble.model.constants.state.transition;

import com.quanenia.level.levelandroidsdk.ble.model.constants.state.DeviceInteractionState;
import com.quanenia.level.levelandroidsdk.ble.model.constants.state.InternalDeviceState;

public class AnotherAckTransition implements TransitionDecider {

    @Override
    public boolean canTransition(DeviceInteractionState currentState, DeviceInteractionState newState, InternalDeviceState internalDeviceState) {
        // SendAckAfterDone also leads unconditionally to Disconnect and SendClientCommand through
        // sibling rules, so from here only the requested target decides.
        return currentState == DeviceInteractionState.SendAckAfterDone
            && newState == DeviceInteractionState.DownloadDataAfterDone;
    }
}
