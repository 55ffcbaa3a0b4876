/*
 * Sends a REPORT_CONTROL device command, with or without a DataPacket body depending on the stored
 * reportControl value.
 */
package com.quanenia.level.levelandroidsdk.ble.model.constants.state.actions;

import com.quanenia.level.levelandroidsdk.ble.model.CommandPayload;
import com.quanenia.level.levelandroidsdk.ble.model.constants.DeviceCommand;
import com.quanenia.level.levelandroidsdk.ble.model.response.DataPacket;

public class ReportControlAction extends BaseAction {

    //  -1 = null for clearing
    private int reportControl;

    /**
     * Callbacks are not set here and must come from setCallbacks before run.
     */
    public ReportControlAction(int reportControl) {
        super();
        this.reportControl = reportControl;
    }

    /**
     * reportControl stays at the int default 0 here, so run sends DataPacket(0) rather than the
     * empty body.
     */
    public ReportControlAction(ActionCallbacks callbacks) {
        super(callbacks);
    }

    @Override
    public void run() {
        // Any value of 0 or more becomes the packet body; for example, 2 gives DataPacket(2). Any
        // negative value, not only -1, sends the command with null data.
        if (reportControl >= 0) {
            callbacks.onCommandPayload(new CommandPayload(DeviceCommand.REPORT_CONTROL, new DataPacket(reportControl)));
        } else {
            callbacks.onCommandPayload(new CommandPayload(DeviceCommand.REPORT_CONTROL, null));
        }
    }
}
