/*
 * Permits DeviceReady to stay at DeviceReady, a self-transition that needs no device flags.
 */
package com.quanenia.level.levelandroidsdk.ble.model.constants.state.transition;

import com.quanenia.level.levelandroidsdk.ble.model.constants.state.DeviceInteractionState;
import com.quanenia.level.levelandroidsdk.ble.model.constants.state.InternalDeviceState;

public class OtherDataReceivedTransition implements TransitionDecider {
    @Override
    public boolean canTransition(DeviceInteractionState fromState, DeviceInteractionState toState, InternalDeviceState state) {
        // A separate exit from DeviceReady, to DownloadDataAfterDone, is decided by
        // RecordDataReceivedTransition.
        return fromState == DeviceInteractionState.DeviceReady &&
                toState== DeviceInteractionState.DeviceReady;
    }
}
