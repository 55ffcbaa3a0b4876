/*
 * Describes one request to the device in one of two shapes: a DeviceCommand with its DataPacket,
 * or a characteristic with a read-or-write mode. The fields are set only by the constructors, so
 * the pair a constructor does not take stays null and its getters return null. Callers tell the
 * shapes apart by which pair is set.
 */
package com.quanenia.level.levelandroidsdk.ble.model;

import com.quanenia.level.levelandroidsdk.ble.model.constants.CharacteristicEnum;
import com.quanenia.level.levelandroidsdk.ble.model.constants.DeviceCommand;
import com.quanenia.level.levelandroidsdk.ble.model.constants.ReadWriteEnum;
import com.quanenia.level.levelandroidsdk.ble.model.response.DataPacket;

public class CommandPayload {

    private CharacteristicEnum characteristic;
    private ReadWriteEnum readOrWrite;
    private DeviceCommand command;
    private DataPacket packet;

    /**
     * Leaves characteristic and readOrWrite null.
     */
    public CommandPayload(DeviceCommand command, DataPacket packet) {
        this.command = command;
        this.packet = packet;
    }

    /**
     * Leaves command and packet null.
     */
    public CommandPayload(CharacteristicEnum characteristic, ReadWriteEnum readOrWrite) {
        this.characteristic = characteristic;
        this.readOrWrite = readOrWrite;
    }

    public CharacteristicEnum getCharacteristic() {
        return characteristic;
    }

    public DeviceCommand getCommand() {
        return command;
    }

    public DataPacket getPacket() {
        return packet;
    }

    public ReadWriteEnum getReadOrWrite() {
        return readOrWrite;
    }

    @Override
    public String toString() {
        return "CommandPayload{" +
                "command=" + command +
                ", packet=" + packet +
                ", characteristic=" + characteristic +
                ", readOrWrite=" + readOrWrite +
                '}';
    }
}
