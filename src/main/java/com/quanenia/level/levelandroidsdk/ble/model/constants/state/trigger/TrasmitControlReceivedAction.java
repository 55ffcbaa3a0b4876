/*
 * Extracts the total record count from the TransmitControlData in the action's input and reports
 * only that count to onTransmitControlReceived.
 */
package com.quanenia.level.levelandroidsdk.ble.model.constants.state.trigger;

import com.quanenia.level.levelandroidsdk.ble.model.constants.state.InternalDeviceState;
import com.quanenia.level.levelandroidsdk.ble.model.response.TransmitControlData;

public class TrasmitControlReceivedAction extends BaseTriggerAction {

    public TrasmitControlReceivedAction () {}

    public TrasmitControlReceivedAction (InternalDeviceState.InternalStateCallbacks stateCallbacks) {
        super(stateCallbacks);
    }

    @Override
    public void run() {
        // The local recordData holds TransmitControlData and must be non-null, because
        // getTotalRecordCount is called on it.
        TransmitControlData recordData = getOptionalInputDataAs(TransmitControlData.class);
        stateCallbacks.onTransmitControlReceived(recordData.getTotalRecordCount());
    }
}
