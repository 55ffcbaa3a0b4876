/*
 * Reads a DataPacket from the action's input and hands only its report control value, not the
 * whole packet, to onReportControlReceived.
 */
package com.quanenia.level.levelandroidsdk.ble.model.constants.state.trigger;

import com.quanenia.level.levelandroidsdk.ble.model.constants.state.InternalDeviceState;
import com.quanenia.level.levelandroidsdk.ble.model.response.DataPacket;

public class ReportControlReceived extends BaseTriggerAction {

    public ReportControlReceived () {}

    public ReportControlReceived (InternalDeviceState.InternalStateCallbacks stateCallbacks) {
        super(stateCallbacks);
    }

    @Override
    public void run() {
        DataPacket packet = getOptionalInputDataAs(DataPacket.class);

        // The input must hold a DataPacket, because packet is dereferenced here.
        stateCallbacks.onReportControlReceived(packet.getReportControl());
    }
}
