package com.quanenia.level.levelandroidsdk.ble.model.strategy;

/**
 * Why a notification from the device was refused (see NackPacket).
 */
public class Nack {
    public enum NackError {
        DATA_LENGTH_ERROR, PACKET_SEQ_ERROR
    }
}
