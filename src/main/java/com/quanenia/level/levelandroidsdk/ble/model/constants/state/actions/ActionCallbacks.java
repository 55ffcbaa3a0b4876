/*
 * Receiver that each action in this package calls from its run method: connection steps,
 * access-code outcomes, readiness, and outgoing command payloads or incoming records and frames.
 */
package com.quanenia.level.levelandroidsdk.ble.model.constants.state.actions;

import com.quanenia.level.levelandroidsdk.ble.model.CommandPayload;
import com.quanenia.level.levelandroidsdk.ble.model.response.Frame;
import com.quanenia.level.levelandroidsdk.ble.model.response.RecordData;

public interface ActionCallbacks {
    void bondWithMe();
    void discoverServices();
    void subscribeToChars();
    void needAccessCode();
    void doNotNeedAccessCode();
    void accessCodeFailed();
    void deviceReady();
    void onCommandPayload(CommandPayload commandPayload);
    void onRecordData(RecordData recordData);
    void onFrame(Frame frame);
}
