package com.quanenia.level.levelandroidsdk.ble.model.constants.reporter;

/**
 * How one sample is encoded. On the wire (REPORT_ATTRIBUTES) each constant is its ordinal: keep the order.
 */
public enum DependentDataType {
    UINT8, INT24
}
