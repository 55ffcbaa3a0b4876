/*
 * Writes the current system time to the device as a TIMEWR device command carrying a TimePacket.
 */
package com.quanenia.level.levelandroidsdk.ble.model.constants.state.actions;

import com.quanenia.level.levelandroidsdk.ble.model.CommandPayload;
import com.quanenia.level.levelandroidsdk.ble.model.constants.DeviceCommand;
import com.quanenia.level.levelandroidsdk.ble.model.response.TimePacket;

import java.util.Date;

public class SetTimeAction extends BaseAction {

    public SetTimeAction() {
        super();
    }

    public SetTimeAction(ActionCallbacks callbacks) {
        super(callbacks);
    }

    @Override
    public void run() {
        // new Date().getTime() gives milliseconds since the Unix epoch, read when run executes
        // rather than when the action is built. The value is passed to TimePacket as is.
        callbacks.onCommandPayload(new CommandPayload(DeviceCommand.TIMEWR, new TimePacket(new Date().getTime())));
    }
}
