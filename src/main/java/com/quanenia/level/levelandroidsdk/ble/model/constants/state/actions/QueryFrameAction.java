/*
 * Asks for a frame by sending a FRAMERD device command with no data through the callbacks.
 */
package com.quanenia.level.levelandroidsdk.ble.model.constants.state.actions;

import com.quanenia.level.levelandroidsdk.ble.model.CommandPayload;
import com.quanenia.level.levelandroidsdk.ble.model.constants.DeviceCommand;

public class QueryFrameAction extends BaseAction {

    @Override
    public void run() {
        callbacks.onCommandPayload(new CommandPayload(DeviceCommand.FRAMERD, null));
    }
}
