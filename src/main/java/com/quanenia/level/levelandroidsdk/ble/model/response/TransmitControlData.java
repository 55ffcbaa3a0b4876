package com.quanenia.level.levelandroidsdk.ble.model.response;

import com.quanenia.level.levelandroidsdk.ble.helper.BitsHelper;

/**
 * TRANSMIT_CONTROL: sent as one byte (1 on, 0 off); answered with that byte and the number of
 * records waiting, u16 (see DeviceCommand).
 */
public class TransmitControlData extends DataPacket
{
    private byte on;
    private int totalRecordCount;

    public TransmitControlData(byte on)
    {
        this.on = on;
    }

    /**
     * @param packet the whole notification, at least 5 bytes
     */
    public TransmitControlData(byte[] packet)
    {
        this.on = packet[2];
        this.totalRecordCount = BitsHelper.convertTo16BitInteger(packet[4], packet[3]);
    }

    public int getTotalRecordCount()
    {
        return totalRecordCount;
    }

    @Override
    public byte[] getPacket()
    {
        return new byte[]{on};
    }
}
