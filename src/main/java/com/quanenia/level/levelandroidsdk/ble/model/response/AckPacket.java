package com.quanenia.level.levelandroidsdk.ble.model.response;

/**
 * Represents Ack packet. Useful to mark state when something is fine
 *
 * Does not support information carry due to 1 byte sent data
 */
public class AckPacket extends DataPacket
{
}
