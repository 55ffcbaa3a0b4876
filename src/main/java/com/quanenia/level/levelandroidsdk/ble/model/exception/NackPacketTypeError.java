package com.quanenia.level.levelandroidsdk.ble.model.exception;

/**
 * Nack due to wrong packet type
 */
public class NackPacketTypeError extends java.lang.Exception
{

    /**
     * A checked Exception, not an Error, and outside the NackException hierarchy.
     */
    public NackPacketTypeError(String msg) {
        super(msg);
    }
}
