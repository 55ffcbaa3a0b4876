/*
 * Requests the firmware version by passing the callbacks a READ CommandPayload for the
 * FIRWARE_VERSION characteristic. This matches the GetFirmwareVersion case of the client-command
 * actions.
 */
package com.quanenia.level.levelandroidsdk.ble.model.constants.state.actions;

import com.quanenia.level.levelandroidsdk.ble.model.CommandPayload;
import com.quanenia.level.levelandroidsdk.ble.model.constants.CharacteristicEnum;
import com.quanenia.level.levelandroidsdk.ble.model.constants.ReadWriteEnum;

public class QueryFirmwareVersionAction extends BaseAction {

    @Override
    public void run() {
        callbacks.onCommandPayload(new CommandPayload(CharacteristicEnum.FIRWARE_VERSION, ReadWriteEnum.READ));
    }
}
