/*
 * Requests the battery level by handing the callbacks a CommandPayload that reads the
 * BATTERY_LEVEL characteristic. The client-command actions build the same payload for
 * GetBatteryLevel.
 */
package com.quanenia.level.levelandroidsdk.ble.model.constants.state.actions;

import com.quanenia.level.levelandroidsdk.ble.model.CommandPayload;
import com.quanenia.level.levelandroidsdk.ble.model.constants.CharacteristicEnum;
import com.quanenia.level.levelandroidsdk.ble.model.constants.ReadWriteEnum;

public class QueryBatteryLevelAction extends BaseAction {

    @Override
    public void run() {
        callbacks.onCommandPayload(new CommandPayload(CharacteristicEnum.BATTERY_LEVEL, ReadWriteEnum.READ));
    }
}
