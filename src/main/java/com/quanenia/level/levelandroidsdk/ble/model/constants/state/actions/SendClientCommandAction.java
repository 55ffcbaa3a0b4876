/*
 * Maps the ClientCommand in the action's input data to one CommandPayload and passes the result to
 * onCommandPayload. Four commands become characteristic reads, and GetFrame becomes a FRAMERD
 * device command. It differs from PickUpClientCommandAction in building the payload first and
 * calling the callback once, after the switch.
 */
package com.quanenia.level.levelandroidsdk.ble.model.constants.state.actions;

import android.util.Log;

import com.quanenia.level.levelandroidsdk.ble.model.ClientCommand;
import com.quanenia.level.levelandroidsdk.ble.model.CommandPayload;
import com.quanenia.level.levelandroidsdk.ble.model.constants.CharacteristicEnum;
import com.quanenia.level.levelandroidsdk.ble.model.constants.DeviceCommand;
import com.quanenia.level.levelandroidsdk.ble.model.constants.ReadWriteEnum;

public class SendClientCommandAction extends BaseAction {

    private static final String TAG = SendClientCommandAction.class.getSimpleName();

    @Override
    public void run() {
        // Starts null so that an unmatched command still reaches the single callback below.
        CommandPayload commandPayload = null;
        ClientCommand clientCommand = getOptionalInputDataAs(ClientCommand.class);
        // The switch assumes the input data holds a ClientCommand.
        switch (clientCommand.getCommand()) {
            case GetFirmwareVersion:
                commandPayload = new CommandPayload(CharacteristicEnum.FIRWARE_VERSION, ReadWriteEnum.READ);
                break;
            case GetBootloaderVersion:
                commandPayload = new CommandPayload(CharacteristicEnum.SOFTWARE_VERSION, ReadWriteEnum.READ);
                break;
            case GetBatteryLevel:
                commandPayload = new CommandPayload(CharacteristicEnum.BATTERY_LEVEL, ReadWriteEnum.READ);
                break;
            case GetBatteryState:
                commandPayload = new CommandPayload(CharacteristicEnum.BATTERY_STATE, ReadWriteEnum.READ);
                break;
            case GetFrame:
                commandPayload = new CommandPayload(DeviceCommand.FRAMERD, null);
                break;
            // An unlisted command only logs its name here, and commandPayload stays null.
            default:
                Log.d(TAG, "BBBRROOOKKKEEENNNN!!! " + clientCommand.getCommand());
                break;
        }
        // Called once after the switch, so in the default case the callbacks receive null, whereas
        // PickUpClientCommandAction makes no call.
        callbacks.onCommandPayload(commandPayload);
    }
}
