/*
 * Translates a ClientCommand taken from the action's input data into at most one outgoing
 * CommandPayload. Four commands become READ requests on a characteristic, and GetFrame becomes a
 * FRAMERD device command. Each payload is handed straight to onCommandPayload inside its case.
 */
package com.quanenia.level.levelandroidsdk.ble.model.constants.state.actions;

import android.util.Log;

import com.quanenia.level.levelandroidsdk.ble.model.ClientCommand;
import com.quanenia.level.levelandroidsdk.ble.model.CommandPayload;
import com.quanenia.level.levelandroidsdk.ble.model.constants.CharacteristicEnum;
import com.quanenia.level.levelandroidsdk.ble.model.constants.DeviceCommand;
import com.quanenia.level.levelandroidsdk.ble.model.constants.ReadWriteEnum;

public class PickUpClientCommandAction extends BaseAction {

    private static final String TAG = PickUpClientCommandAction.class.getSimpleName();

    @Override
    public void run() {
        // The switch below assumes the input data holds a ClientCommand.
        ClientCommand clientCommand = getOptionalInputDataAs(ClientCommand.class);
        // GetBootloaderVersion reads the SOFTWARE_VERSION characteristic, since the switch has no
        // separate bootloader characteristic.
        switch (clientCommand.getCommand()) {
            case GetFirmwareVersion:
                callbacks.onCommandPayload(new CommandPayload(CharacteristicEnum.FIRWARE_VERSION, ReadWriteEnum.READ));
                break;

            case GetBootloaderVersion:
                callbacks.onCommandPayload(new CommandPayload(CharacteristicEnum.SOFTWARE_VERSION, ReadWriteEnum.READ));
                break;

            case GetBatteryLevel:
                callbacks.onCommandPayload(new CommandPayload(CharacteristicEnum.BATTERY_LEVEL, ReadWriteEnum.READ));
                break;

            case GetBatteryState:
                callbacks.onCommandPayload(new CommandPayload(CharacteristicEnum.BATTERY_STATE, ReadWriteEnum.READ));
                break;

            // Frame reads go through a device command rather than a characteristic read, so the
            // payload carries no data.
            case GetFrame:
                callbacks.onCommandPayload(new CommandPayload(DeviceCommand.FRAMERD, null));
                break;

            // Any other command only logs. No payload is built and onCommandPayload is not called,
            // unlike SendClientCommandAction, which passes null.
            default:
                Log.d(TAG, "default case hit, we're hosed!");
                break;
        }
    }
}
