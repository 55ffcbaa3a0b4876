/*
 * Checked NackException subtype carrying only a message, so NackException catches include it.
 */
package com.quanenia.level.levelandroidsdk.ble.model.exception;

public class NackAttributeException extends NackException
{

    public NackAttributeException(String msg) {
        super(msg);
    }
}
