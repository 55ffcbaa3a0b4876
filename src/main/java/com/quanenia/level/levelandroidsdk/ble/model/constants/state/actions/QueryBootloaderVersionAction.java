/*
 * Requests the bootloader version by reading the SOFTWARE_VERSION characteristic through a READ
 * CommandPayload. The client-command actions map GetBootloaderVersion the same way.
 */
package com.quanenia.level.levelandroidsdk.ble.model.constants.state.actions;

import com.quanenia.level.levelandroidsdk.ble.model.CommandPayload;
import com.quanenia.level.levelandroidsdk.ble.model.constants.CharacteristicEnum;
import com.quanenia.level.levelandroidsdk.ble.model.constants.ReadWriteEnum;

public class QueryBootloaderVersionAction extends BaseAction {

    @Override
    public void run() {
        callbacks.onCommandPayload(new CommandPayload(CharacteristicEnum.SOFTWARE_VERSION, ReadWriteEnum.READ));
    }
}
