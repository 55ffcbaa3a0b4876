/*
 * Checked exception with only a message; extends Exception directly, outside NackException.
 */
package com.quanenia.level.levelandroidsdk.ble.model.exception;

public class NackPacketSequenceException extends java.lang.Exception
{

    public NackPacketSequenceException(String msg) {
        super(msg);
    }
}
