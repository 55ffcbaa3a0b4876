/*
 * Logs, then sends a CODEWR device command whose body is a CodePacket built from the fixed value
 * 0x88.
 */
package com.quanenia.level.levelandroidsdk.ble.model.constants.state.actions;

import android.util.Log;

import com.quanenia.level.levelandroidsdk.ble.model.CommandPayload;
import com.quanenia.level.levelandroidsdk.ble.model.constants.DeviceCommand;
import com.quanenia.level.levelandroidsdk.ble.model.response.CodePacket;

public class SendTheKeyAction extends BaseAction {

    private static final String TAG = SendTheKeyAction.class.getSimpleName();

    @Override
    public void run() {
        Log.d(TAG, "SENDING THE KEY");
        // Unlike SendAccessCodeAction, the code comes from a constant rather than from input data,
        // so every run writes the same packet.
        callbacks.onCommandPayload(new CommandPayload(DeviceCommand.CODEWR, new CodePacket(0x88)));
    }
}
