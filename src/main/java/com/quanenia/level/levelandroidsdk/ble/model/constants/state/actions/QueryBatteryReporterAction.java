/*
 * Sends a REPORT_ATTRIBUTES device command whose ReportAttributesData is 1.
 * QueryStepReporterAction sends the same command with 0, so that number alone tells the two
 * queries apart.
 */
package com.quanenia.level.levelandroidsdk.ble.model.constants.state.actions;

import com.quanenia.level.levelandroidsdk.ble.model.CommandPayload;
import com.quanenia.level.levelandroidsdk.ble.model.constants.DeviceCommand;
import com.quanenia.level.levelandroidsdk.ble.model.response.ReportAttributesData;

public class QueryBatteryReporterAction extends BaseAction {

    /**
     * Without callbacks, setCallbacks must be called before run.
     */
    public QueryBatteryReporterAction() { super(); }

    public QueryBatteryReporterAction(ActionCallbacks callbacks) {
        super(callbacks);
    }

    @Override
    public void run() {
        callbacks.onCommandPayload(new CommandPayload(DeviceCommand.REPORT_ATTRIBUTES, new ReportAttributesData(1)));
    }
}
