/*
 * Checked exception whose only state is the message given to Exception.
 */
package com.quanenia.level.levelandroidsdk.ble.model.exception;

public class PacketTypeException extends java.lang.Exception
{

    public PacketTypeException(String msg) {
        super(msg);
    }
}
