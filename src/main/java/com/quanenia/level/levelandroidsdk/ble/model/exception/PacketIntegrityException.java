/*
 * Checked exception holding only a message, handed straight to Exception.
 */
package com.quanenia.level.levelandroidsdk.ble.model.exception;

public class PacketIntegrityException extends java.lang.Exception
{

    public PacketIntegrityException(String msg) {
        super(msg);
    }
}
