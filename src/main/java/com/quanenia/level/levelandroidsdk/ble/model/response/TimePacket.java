/*
 * Carries a timestamp in milliseconds plus the local clock time at construction, converting it to
 * and from the device's 4-byte count of seconds.
 */
package com.quanenia.level.levelandroidsdk.ble.model.response;

import com.quanenia.level.levelandroidsdk.ble.helper.BitsHelper;

import java.util.Date;

public class TimePacket extends DataPacket
{
    /**
     * timestamp is in milliseconds; now is the local clock at construction and stays 0 with the
     * no-argument constructor.
     */
    long timestamp;
    long now;

    public TimePacket() {
    }

    public TimePacket(long timestamp)
    {
        now = new Date().getTime();
        this.timestamp = timestamp;
    }

    public TimePacket(byte[] packet) {
        now = new Date().getTime();
        // Reads bytes 2 to 5 as seconds and scales them to milliseconds, e.g. 100 becomes 100000;
        // the packet needs at least six bytes.
        this.timestamp = BitsHelper.convertTo32BitLong(packet[5], packet[4], packet[3], packet[2]) * 1000L;
    }

    public long getNow()
    {
        return now;
    }

    @Override
    public byte[] getPacket()
    {
        // timestamp is in milliseconds; the device takes seconds, as the parsing constructor reads.
        return BitsHelper.convertLongTo4Bytes(timestamp / 1000L);
    }

    public long getTimestamp() {
        return timestamp;
    }

    /**
     * Takes milliseconds; getPacket divides by 1000 and drops the remainder, e.g. 1500 sends 1.
     */
    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public String toString() {
        return "TimePacket{" +
                "timestamp=" + timestamp +
                "} " + super.toString();
    }
}
