package com.quanenia.level.levelandroidsdk.ble.helper;

/**
 * Byte conversions of the UART protocol. Numbers go on the wire unsigned and little-endian;
 * the readers take the bytes highest first.
 */
public class BitsHelper {

    public static int convertTo16BitInteger(byte high, byte low) {
        return ((high & 0xFF) << 8) | (low & 0xFF);
    }

    /**
     * Low byte first.
     */
    public static byte[] convertIntTo2Bytes(int value) {
        return new byte[]{(byte) value, (byte) (value >> 8)};
    }

    public static long convertTo32BitLong(byte b3, byte b2, byte b1, byte b0) {
        return ((long) (b3 & 0xFF) << 24) | ((b2 & 0xFF) << 16) | ((b1 & 0xFF) << 8) | (b0 & 0xFF);
    }

    /**
     * Low byte first; only the low 32 bits are kept.
     */
    public static byte[] convertLongTo4Bytes(long value) {
        return new byte[]{(byte) value, (byte) (value >> 8), (byte) (value >> 16), (byte) (value >> 24)};
    }
}
