/*
 * Three plain access-mode constants with no attached values or behaviour.
 */
package com.quanenia.level.levelandroidsdk.ble.model.constants;

public enum ReadWriteEnum {
    READ,
    WRITE,
    NOTIFY_ONLY
}
