/*
 * Checked exception with no state beyond the message passed to Exception.
 */
package com.quanenia.level.levelandroidsdk.ble.model.exception;

public class SequenceIdException extends java.lang.Exception
{

    public SequenceIdException(String msg) {
        super(msg);
    }
}
