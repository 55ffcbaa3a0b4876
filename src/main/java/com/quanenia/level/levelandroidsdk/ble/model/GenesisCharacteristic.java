/*
 * Pairs a CharacteristicEnum identity with up to three BluetoothGattCharacteristic handles for
 * notify, read and write. The handles are set after construction through the setters. The name and
 * UUID are read from the enum. equals and hashCode use the same four fields, so two instances are
 * equal only when they have the same enum constant and equal handles.
 */
package com.quanenia.level.levelandroidsdk.ble.model;

import android.bluetooth.BluetoothGattCharacteristic;

import com.quanenia.level.levelandroidsdk.ble.model.constants.CharacteristicEnum;

import java.util.UUID;

public class GenesisCharacteristic {

    private CharacteristicEnum characteristic;
    private BluetoothGattCharacteristic notifyCharacteristic;
    private BluetoothGattCharacteristic readCharacteristic;
    private BluetoothGattCharacteristic writeCharacteristic;

    /**
     * The name argument is not used; the identity comes only from the UUID lookup. If that lookup
     * yields null, getGuid, getName and hashCode throw NullPointerException.
     */
    public GenesisCharacteristic(String name, UUID uuid) {
        this.characteristic = CharacteristicEnum.getByUuid(uuid);
    }

    public GenesisCharacteristic(CharacteristicEnum characteristic) {
        this.characteristic = characteristic;
    }

    /**
     * The enum constants are compared by reference and the handles with equals, where null matches
     * only null. result becomes true only in the final branch, once every earlier field has
     * matched.
     */
    public boolean equals(Object obj) {
        boolean result = this == obj;
        if (!result) {
            if (!(obj instanceof GenesisCharacteristic)) {
                result = false;
            } else {
                GenesisCharacteristic that = (GenesisCharacteristic) obj;
                if (this.characteristic != that.characteristic) {
                    result = false;
                } else if (this.notifyCharacteristic != null ? !this.notifyCharacteristic.equals(that.notifyCharacteristic) : that.notifyCharacteristic != null) {
                    result = false;
                } else if (this.readCharacteristic != null ? !this.readCharacteristic.equals(that.readCharacteristic) : that.readCharacteristic != null) {
                    result = false;
                } else {
                    if (this.writeCharacteristic != null) {
                        if (this.writeCharacteristic.equals(that.writeCharacteristic)) {
                            result = true;
                        }
                    } else if (that.writeCharacteristic == null) {
                        result = true;
                    }
                }
            }
        }
        return result;
    }

    public CharacteristicEnum getCharacteristic() {
        return characteristic;
    }

    public UUID getGuid() {
        return characteristic.getUuid();
    }

    public String getName() {
        return characteristic.getName();
    }

    public BluetoothGattCharacteristic getNotifyCharacteristic() {
        return notifyCharacteristic;
    }

    public BluetoothGattCharacteristic getReadCharacteristic() {
        return readCharacteristic;
    }

    public BluetoothGattCharacteristic getWriteCharacteristic() {
        return writeCharacteristic;
    }

    /**
     * Combines enum, read, write and notify in that order with multiplier 31. With all handles
     * null and enum hash h, the result is 31h, then 961h, then 29791h, and adding 0 for notify
     * leaves 29791h. Changing a handle after the object is placed in a hash-based collection
     * changes its hash.
     */
    public int hashCode() {

        int result = 31 * characteristic.hashCode();

        int hashCode = this.readCharacteristic != null ? this.readCharacteristic.hashCode() : 0;
        result = 31 * (result + hashCode);

        hashCode = this.writeCharacteristic != null ? this.writeCharacteristic.hashCode() : 0;
        result = 31 * (result + hashCode);

        int hc2 = notifyCharacteristic != null ? notifyCharacteristic.hashCode() : 0;
        result = result + hc2;
        return result;
    }

    /**
     * The handle setters change what equals and hashCode compute.
     */
    public void setNotifyCharacteristic(BluetoothGattCharacteristic notifyCharacteristic) {
        this.notifyCharacteristic = notifyCharacteristic;
    }

    public void setReadCharacteristic(BluetoothGattCharacteristic readCharacteristic) {
        this.readCharacteristic = readCharacteristic;
    }

    public void setWriteCharacteristic(BluetoothGattCharacteristic writeCharacteristic) {
        this.writeCharacteristic = writeCharacteristic;
    }
}
