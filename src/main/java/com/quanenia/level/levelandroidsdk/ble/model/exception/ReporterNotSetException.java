/*
 * Checked exception carrying just a message, passed unchanged to its Exception parent.
 */
package com.quanenia.level.levelandroidsdk.ble.model.exception;

public class ReporterNotSetException extends java.lang.Exception
{

    public ReporterNotSetException(String msg) {
        super(msg);
    }
}
