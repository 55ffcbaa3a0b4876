/*
 * Lists five deployment environments, each carrying an integer code read through getCode.
 */
package com.quanenia.level.view.dialogs;

public enum Environment {

    LOCAL(68),
    DEV(17),
    QA(51),
    UAT(85),
    PROD(34);

    private int code;

    Environment(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
