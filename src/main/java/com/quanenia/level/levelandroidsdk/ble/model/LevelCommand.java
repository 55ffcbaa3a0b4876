/*
 * Describes one GATT operation as a read or a write of one characteristic, with the bytes for a
 * write. The fields are set only in the constructor, and there are no setters.
 */
package com.quanenia.level.levelandroidsdk.ble.model;

import com.quanenia.level.levelandroidsdk.ble.model.constants.CharacteristicEnum;
import com.quanenia.level.levelandroidsdk.ble.model.constants.ReadWriteEnum;

/**
 * One queued GATT operation: a read of, or a write of data to, a characteristic.
 */
public class LevelCommand {
    private ReadWriteEnum readOrWrite;
    private CharacteristicEnum characteristic;
    private byte[] data;

    /**
     * The data array is stored as passed, not copied, so later changes to it by the caller show up
     * in the command.
     */
    public LevelCommand(ReadWriteEnum readOrWrite, CharacteristicEnum characteristic, byte[] data) {
        this.readOrWrite = readOrWrite;
        this.characteristic = characteristic;
        this.data = data;
    }

    public ReadWriteEnum getReadOrWrite() {
        return readOrWrite;
    }

    public CharacteristicEnum getCharacteristic() {
        return characteristic;
    }

    public byte[] getData() {
        return data;
    }
}
