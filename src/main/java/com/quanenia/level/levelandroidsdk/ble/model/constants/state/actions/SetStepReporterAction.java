package com.quanenia.level.levelandroidsdk.ble.model.constants.state.actions;

import com.quanenia.level.levelandroidsdk.ble.model.CommandPayload;
import com.quanenia.level.levelandroidsdk.ble.model.constants.DeviceCommand;
import com.quanenia.level.levelandroidsdk.ble.model.constants.state.InternalDeviceState;
import com.quanenia.level.levelandroidsdk.ble.model.response.ReportAttributesData;

/**
 * Writes the expected step reporter attributes (InternalDeviceState.StepReporter) with REPORT_ATTRIBUTES;
 * the device answers with the attributes it now holds.
 */
public class SetStepReporterAction extends BaseAction {
    public static final ReportAttributesData stepReporter = InternalDeviceState.StepReporter;

    @Override
    public void run() {
        callbacks.onCommandPayload(new CommandPayload(DeviceCommand.REPORT_ATTRIBUTES, stepReporter));
    }
}
