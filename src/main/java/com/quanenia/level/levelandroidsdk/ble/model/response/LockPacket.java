/*
 * Holds a lock value, either given directly or read from a received packet.
 */
package com.quanenia.level.levelandroidsdk.ble.model.response;

public class LockPacket extends DataPacket
{

    private int lock;

    public LockPacket(int lock)
    {
        this.lock = lock;
    }

    public LockPacket(byte[] packet) {
        // The packet needs at least three bytes; byte 2 is signed, so values above 127 come out
        // negative.
        this.lock = packet[2];
    }

    public int getLock()
    {
        return lock;
    }

    @Override
    public byte[] getPacket()
    {
        byte[] packet = new byte[1];
        packet[0] = 0;

        return packet;
    }
}
