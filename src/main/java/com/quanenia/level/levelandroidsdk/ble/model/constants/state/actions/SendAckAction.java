/*
 * Sends a bare ACK device command with no data, the same payload IncomingPacketAction issues
 * before delivering a record.
 */
package com.quanenia.level.levelandroidsdk.ble.model.constants.state.actions;

import com.quanenia.level.levelandroidsdk.ble.model.CommandPayload;
import com.quanenia.level.levelandroidsdk.ble.model.constants.DeviceCommand;

public class SendAckAction extends BaseAction {
    @Override
    public void run() {
        callbacks.onCommandPayload(new CommandPayload(DeviceCommand.ACK, null));
    }
}
