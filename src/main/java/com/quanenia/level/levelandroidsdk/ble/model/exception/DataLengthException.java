/*
 * Checked exception that only carries a message, passed unchanged to Exception.
 */
package com.quanenia.level.levelandroidsdk.ble.model.exception;

public class DataLengthException extends java.lang.Exception
{

    public DataLengthException(String msg) {
        super(msg);
    }
}
