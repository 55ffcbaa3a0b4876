/*
 * Checked parent of NackAttributeException and NackDataLengthException, so one catch covers both.
 */
package com.quanenia.level.levelandroidsdk.ble.model.exception;

/**
 * Nack exception
 */
public class NackException extends java.lang.Exception
{

    public NackException(String msg) {
        super(msg);
    }
}
