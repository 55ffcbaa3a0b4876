package com.quanenia.level.levelandroidsdk.ble.model.constants.state.actions;

import com.quanenia.level.levelandroidsdk.ble.model.CommandPayload;
import com.quanenia.level.levelandroidsdk.ble.model.constants.DeviceCommand;
import com.quanenia.level.levelandroidsdk.ble.model.constants.state.InternalDeviceState;
import com.quanenia.level.levelandroidsdk.ble.model.response.ReportAttributesData;

/**
 * Writes the expected battery reporter attributes (InternalDeviceState.BatteryReporter) with REPORT_ATTRIBUTES;
 * the device answers with the attributes it now holds.
 */
public class SetBatteryReporterAction extends BaseAction {
    public static final ReportAttributesData batteryReporter = InternalDeviceState.BatteryReporter;

    @Override
    public void run() {
        callbacks.onCommandPayload(new CommandPayload(DeviceCommand.REPORT_ATTRIBUTES, batteryReporter));
    }
}
