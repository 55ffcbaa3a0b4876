/*
 * Requests the battery state by handing the callbacks a CommandPayload that reads the
 * BATTERY_STATE characteristic. The client-command actions build the same payload for
 * GetBatteryState.
 */
package com.quanenia.level.levelandroidsdk.ble.model.constants.state.actions;

import com.quanenia.level.levelandroidsdk.ble.model.CommandPayload;
import com.quanenia.level.levelandroidsdk.ble.model.constants.CharacteristicEnum;
import com.quanenia.level.levelandroidsdk.ble.model.constants.ReadWriteEnum;

public class QueryBatteryStateAction extends BaseAction {

    @Override
    public void run() {
        callbacks.onCommandPayload(new CommandPayload(CharacteristicEnum.BATTERY_STATE, ReadWriteEnum.READ));
    }
}
