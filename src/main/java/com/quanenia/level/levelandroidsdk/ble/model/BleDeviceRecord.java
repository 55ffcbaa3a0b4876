package com.quanenia.level.levelandroidsdk.ble.model;

import android.bluetooth.BluetoothDevice;

/**
 * A device seen in a scan with its signal strength; sorts closest (strongest signal) first.
 */
public class BleDeviceRecord implements Comparable<BleDeviceRecord> {
    private BluetoothDevice device;
    private int rssi;

    public BleDeviceRecord(BluetoothDevice device, int rssi) {
        this.device = device;
        this.rssi = rssi;
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    @Override
    public int compareTo(BleDeviceRecord other) {
        return Integer.compare(other.rssi, rssi);
    }
}
