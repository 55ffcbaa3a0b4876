package com.quanenia.level.levelandroidsdk.ble.model.response;

/**
 * A UART payload. A plain DataPacket carries one byte, the report-control bits that
 * REPORT_CONTROL sends and answers (see DeviceCommand).
 */
public class DataPacket
{
    private byte[] packet;

    public DataPacket()
    {
    }

    public DataPacket(int reportControl)
    {
        packet = new byte[]{(byte) reportControl};
    }

    /**
     * The payload to send after the id and command bytes; null for none.
     */
    public byte[] getPacket()
    {
        return packet;
    }

    /**
     * Bit 0 step reporter, bit 1 battery reporter, bits 2 to 7 others.
     */
    public int getReportControl()
    {
        return packet == null ? 0 : packet[0] & 0xFF;
    }
}
