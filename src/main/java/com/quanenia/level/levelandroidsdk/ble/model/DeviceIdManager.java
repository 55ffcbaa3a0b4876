package com.quanenia.level.levelandroidsdk.ble.model;

/**
 * Sequence ids of one connection's UART frames, each wrapping at 256. The outbound id starts at
 * 0; the inbound id is unknown (negative) until the first notification sets it.
 */
public class DeviceIdManager {
    private int packetIdOut = 0;
    private int packetIdIn = -1;

    public int getPacketIdOut() {
        return packetIdOut;
    }

    public void incPacketIdOut() {
        packetIdOut = (packetIdOut + 1) & 0xFF;
    }

    public int getPacketIdIn() {
        return packetIdIn;
    }

    public void setPacketIdIn(int packetIdIn) {
        this.packetIdIn = packetIdIn;
    }

    public void incPacketIdIn() {
        packetIdIn = (packetIdIn + 1) & 0xFF;
    }
}
