/*
 * Writes an access code to the device. The AccessCodePacket supplied as input data is wrapped in a
 * CODEWR device command and handed to the callbacks.
 */
package com.quanenia.level.levelandroidsdk.ble.model.constants.state.actions;

import com.quanenia.level.levelandroidsdk.ble.model.CommandPayload;
import com.quanenia.level.levelandroidsdk.ble.model.constants.DeviceCommand;
import com.quanenia.level.levelandroidsdk.ble.model.response.AccessCodePacket;

public class SendAccessCodeAction extends BaseAction {

    public SendAccessCodeAction() {
        super();
    }

    public SendAccessCodeAction(ActionCallbacks callbacks) {
        super(callbacks);
    }

    @Override
    public void run() {
        // The packet is passed through unchanged, so the input given to this action alone decides
        // the code that is sent.
        AccessCodePacket accessCode = getOptionalInputDataAs(AccessCodePacket.class);
        callbacks.onCommandPayload(new CommandPayload(DeviceCommand.CODEWR, accessCode));
    }
}
