/*
 * Acknowledges an incoming packet, then hands the RecordData from its input data to the callbacks.
 */
package com.quanenia.level.levelandroidsdk.ble.model.constants.state.actions;

import com.quanenia.level.levelandroidsdk.ble.model.CommandPayload;
import com.quanenia.level.levelandroidsdk.ble.model.constants.DeviceCommand;
import com.quanenia.level.levelandroidsdk.ble.model.response.RecordData;

public class IncomingPacketAction extends BaseAction {
    @Override
    public void run() {
        // The ACK payload is issued before the record is delivered, so the acknowledgement has
        // already gone out even if record handling throws.
        callbacks.onCommandPayload(new CommandPayload(DeviceCommand.ACK, null));
        RecordData recordData = getOptionalInputDataAs(RecordData.class);
        callbacks.onRecordData(recordData);
    }
}
