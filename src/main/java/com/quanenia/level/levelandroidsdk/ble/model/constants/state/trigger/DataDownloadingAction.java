package com.quanenia.level.levelandroidsdk.ble.model.constants.state.trigger;

import com.quanenia.level.levelandroidsdk.ble.model.response.RecordData;

/**
 * Triggered after record data has been downloaded; passes it on to the callbacks.
 */
public class DataDownloadingAction extends BaseTriggerAction {

    @Override
    public void run() {
        // The record is forwarded as is, without inspection, to the callback.
        RecordData recordData = getOptionalInputDataAs(RecordData.class);

        stateCallbacks.onRecordDownloaded(recordData);
    }
}
