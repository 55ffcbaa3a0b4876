package com.quanenia.level.levelandroidsdk.ble.model.constants.reporter;

/**
 * How a reporter spaces its samples. On the wire (REPORT_ATTRIBUTES) each constant is its ordinal: keep the order.
 */
public enum IndependentVariableDescription {
    SECONDS, ON_CHANGE
}
