/*
 * Pairs each LED colour with a fixed integer code, from 0 for WHITE up to 3 for YELLOW.
 */
package com.quanenia.level.levelandroidsdk.ble.model.constants;

public enum LedColor {
    YELLOW(3),
    RED(2),
    PURPLE(1),
    WHITE(0);

    private int code;

    LedColor(final int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
