package com.quanenia.level.levelandroidsdk.ble.model.constants.reporter;

/**
 * Scale of one sample. On the wire (REPORT_ATTRIBUTES) each constant is its ordinal: keep the order.
 */
public enum DependentDataScale {
    ONE_TO_ONE_BIT
}
