/*
 * Sends a LOCKRD device command through the callbacks, with a LockPacket of 0 as its data.
 */
package com.quanenia.level.levelandroidsdk.ble.model.constants.state.actions;

import com.quanenia.level.levelandroidsdk.ble.model.CommandPayload;
import com.quanenia.level.levelandroidsdk.ble.model.constants.DeviceCommand;
import com.quanenia.level.levelandroidsdk.ble.model.response.LockPacket;

public class QueryLockAction extends BaseAction {

    public QueryLockAction() {
        super();
    }

    public QueryLockAction(ActionCallbacks callbacks) {
        super(callbacks);
    }

    @Override
    public void run() {
        // Unlike the TIMERD and FRAMERD reads, this read command carries a packet body, here a
        // LockPacket with value 0.
        callbacks.onCommandPayload(new CommandPayload(DeviceCommand.LOCKRD, new LockPacket(0)));
    }
}
