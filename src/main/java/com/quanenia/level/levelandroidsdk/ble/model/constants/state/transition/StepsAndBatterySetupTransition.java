/*
 * Sends step-reporter setup on to setting the time once the battery reporter is right but the time
 * is not correct; it does not check whether the reporters are on.
 */
package com.quanenia.level.levelandroidsdk.ble.model.constants.state.transition;

import com.quanenia.level.levelandroidsdk.ble.model.constants.state.DeviceInteractionState;
import com.quanenia.level.levelandroidsdk.ble.model.constants.state.InternalDeviceState;

public class StepsAndBatterySetupTransition implements TransitionDecider {
    @Override
    public boolean canTransition(DeviceInteractionState from, DeviceInteractionState to, InternalDeviceState stateGuide) {
        return from == DeviceInteractionState.SetupStepReporter &&  to == DeviceInteractionState.SetTime && stateGuide.isBatteryReporterRight() && !stateGuide.isTimeCorrect();
    }
}
