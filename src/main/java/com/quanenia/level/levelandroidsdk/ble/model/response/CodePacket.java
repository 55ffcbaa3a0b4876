/*
 * Single-byte code packet, built from an int or from the first received byte and sent back as one
 * byte.
 */
package com.quanenia.level.levelandroidsdk.ble.model.response;

public class CodePacket extends DataPacket
{
    private int code;

    public CodePacket(int code)
    {
        this.code = code;
    }

    public CodePacket(byte[] packet) {
        // Reads byte 0 only; the byte is signed, so 0xFF gives -1.
        this.code = packet[0];
    }

    public int getCode()
    {
        return code;
    }

    @Override
    public byte[] getPacket()
    {
        byte[] packet = new byte[1];
        // The cast keeps only the low 8 bits, e.g. 300 sends 44.
        packet[0] = (byte)code;

        return packet;
    }
}
