/*
 * Asks for the device's time by sending a TIMERD device command with no data body. SetTimeAction
 * is the matching write and sends TIMEWR.
 */
package com.quanenia.level.levelandroidsdk.ble.model.constants.state.actions;

import com.quanenia.level.levelandroidsdk.ble.model.CommandPayload;
import com.quanenia.level.levelandroidsdk.ble.model.constants.DeviceCommand;

public class QueryTimeAction extends BaseAction {

    public QueryTimeAction() {
        super();
    }

    public QueryTimeAction(ActionCallbacks callbacks) {
        super(callbacks);
    }

    @Override
    public void run() {
        callbacks.onCommandPayload(new CommandPayload(DeviceCommand.TIMERD, null));
    }
}
