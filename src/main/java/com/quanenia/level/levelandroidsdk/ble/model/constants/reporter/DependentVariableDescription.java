package com.quanenia.level.levelandroidsdk.ble.model.constants.reporter;

/**
 * What a reporter measures. On the wire (REPORT_ATTRIBUTES) each constant is its ordinal: keep the order.
 */
public enum DependentVariableDescription {
    STEP_PER_TIME, BATTERY_PERCENT_REMAIN
}
