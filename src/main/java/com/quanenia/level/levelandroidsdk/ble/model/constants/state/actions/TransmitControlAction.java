/*
 * Sends a TRANSMIT_CONTROL device command whose body depends on the three-valued on flag: no body
 * for null, byte 1 for true, and byte 0 for false.
 */
package com.quanenia.level.levelandroidsdk.ble.model.constants.state.actions;

import com.quanenia.level.levelandroidsdk.ble.model.CommandPayload;
import com.quanenia.level.levelandroidsdk.ble.model.constants.DeviceCommand;
import com.quanenia.level.levelandroidsdk.ble.model.response.TransmitControlData;

public class TransmitControlAction extends BaseAction {

    //  turn it on or off, null for nothing
    private Boolean on;

    public TransmitControlAction() {
        super();
    }

    /**
     * Leaves on null, so run sends the command with no data; the no-argument constructor does the
     * same.
     */
    public TransmitControlAction(ActionCallbacks callbacks) {
        super(callbacks);
    }

    /**
     * This constructor does not set callbacks, so they must be supplied through setCallbacks
     * before run.
     */
    public TransmitControlAction(Boolean on) {
        super();
        this.on = on;
    }

    @Override
    public void run() {
        // The null check must come first, because the else-if unboxes on and would throw a
        // NullPointerException on null.
        if (on == null) {
            callbacks.onCommandPayload(new CommandPayload(DeviceCommand.TRANSMIT_CONTROL, null));
        } else if (on) {
            callbacks.onCommandPayload(new CommandPayload(DeviceCommand.TRANSMIT_CONTROL, new TransmitControlData((byte) 1)));
        } else {
            callbacks.onCommandPayload(new CommandPayload(DeviceCommand.TRANSMIT_CONTROL, new TransmitControlData((byte) 0)));
        }
    }
}
