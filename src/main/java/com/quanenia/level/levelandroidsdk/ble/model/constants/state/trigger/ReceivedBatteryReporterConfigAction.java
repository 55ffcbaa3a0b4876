/*
 * Takes ReportAttributesData from the action's input and passes it on to onBatteryReporterConfig
 * when the state machine runs this action.
 */
package com.quanenia.level.levelandroidsdk.ble.model.constants.state.trigger;

import com.quanenia.level.levelandroidsdk.ble.model.constants.state.InternalDeviceState;
import com.quanenia.level.levelandroidsdk.ble.model.response.ReportAttributesData;

public class ReceivedBatteryReporterConfigAction extends BaseTriggerAction {

    /**
     * The no-argument form leaves stateCallbacks unset, so setStateCallbacks must be called before
     * run.
     */
    public ReceivedBatteryReporterConfigAction() {}

    public ReceivedBatteryReporterConfigAction(InternalDeviceState.InternalStateCallbacks stateCallbacks) {
        super(stateCallbacks);
    }

    @Override
    public void run() {
        ReportAttributesData reportAttributesData = getOptionalInputDataAs(ReportAttributesData.class);

        stateCallbacks.onBatteryReporterConfig(reportAttributesData);
    }
}
