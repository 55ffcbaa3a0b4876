/*
 * Checked NackException subtype with only a message; a NackException catch also takes it.
 */
package com.quanenia.level.levelandroidsdk.ble.model.exception;

public class NackDataLengthException extends NackException
{

    public NackDataLengthException(String msg) {
        super(msg);
    }
}
