package com.quanenia.level.levelandroidsdk.ble.model.response;

import com.quanenia.level.levelandroidsdk.ble.helper.BitsHelper;

import java.util.Arrays;

/**
 * One stored record the device sends while transmit control is on: reporter, record id u32,
 * time u32 (device seconds) and the samples (see DeviceCommand.RECORD). The device clock is set
 * from the phone's when it is a minute off, so the record time is taken as phone time too.
 */
public class RecordData extends DataPacket
{
    private int reporter;
    private long id;
    private long originalTimestamp;
    private byte[] data;
    private boolean valid;

    /**
     * @param packet the whole notification, at least 11 bytes
     */
    public RecordData(byte[] packet)
    {
        reporter = packet[2] & 0xFF;
        id = BitsHelper.convertTo32BitLong(packet[6], packet[5], packet[4], packet[3]);
        originalTimestamp = BitsHelper.convertTo32BitLong(packet[10], packet[9], packet[8], packet[7]) * 1000L;
        data = Arrays.copyOfRange(packet, 11, packet.length);
    }

    public int getReporter()
    {
        return reporter;
    }

    public long getId()
    {
        return id;
    }

    /**
     * Milliseconds since the epoch.
     */
    public long getTimestamp()
    {
        return originalTimestamp;
    }

    public long getOriginalTimestamp()
    {
        return originalTimestamp;
    }

    public byte[] getData()
    {
        return data;
    }

    public boolean isValid()
    {
        return valid;
    }

    public void setValid(boolean valid)
    {
        this.valid = valid;
    }
}
