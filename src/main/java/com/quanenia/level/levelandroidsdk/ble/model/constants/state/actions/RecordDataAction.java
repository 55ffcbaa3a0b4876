/*
 * Delivers the RecordData held in the input data to the callbacks, without the ACK that
 * IncomingPacketAction sends first.
 */
package com.quanenia.level.levelandroidsdk.ble.model.constants.state.actions;

import com.quanenia.level.levelandroidsdk.ble.model.response.RecordData;

public class RecordDataAction extends BaseAction {

    @Override
    public void run() {
        RecordData recordData = getOptionalInputDataAs(RecordData.class);
        callbacks.onRecordData(recordData);
    }
}
