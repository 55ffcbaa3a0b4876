/*
 * Holds one battery reading as a database row and converts to and from the BatteryReport type. The
 * fields are package-private so BatteryReportTable_Adapter can read and write them directly. The
 * adapter keys the table on timestamp alone, so saving two readings with the same timestamp leaves
 * a single row.
 */
package com.quanenia.level.model;

import com.raizlabs.android.dbflow.f.b_2;
import com.quanenia.level.levelandroidsdk.ble.model.BatteryReport;

public class BatteryReportTable extends b_2 {

    int percentage;

    int voltage;

    long timestamp;

    String timezone;

    long recordId;

    /**
     * BatteryReportTable_Adapter.newInstance uses this and then fills the fields from a cursor.
     */
    public BatteryReportTable() {
    }

    /**
     * Copies all five values; a null batteryReport throws NullPointerException.
     */
    public BatteryReportTable(BatteryReport batteryReport) {
        this.percentage = batteryReport.getPercentage();
        this.voltage = batteryReport.getVoltage();
        this.timestamp = batteryReport.getTimestamp();
        this.timezone = batteryReport.getTimezone();
        this.recordId = batteryReport.getRecordId();
    }

    public BatteryReportTable(int percentage, int voltage, long timestamp, String timezone, long recordId) {
        this.percentage = percentage;
        this.voltage = voltage;
        this.timestamp = timestamp;
        this.timezone = timezone;
        this.recordId = recordId;
    }

    /**
     * Builds a new BatteryReport on every call, so changes to the returned object do not reach
     * this row.
     */
    public BatteryReport getBatteryReport(){
        return new BatteryReport(percentage, voltage, timestamp, timezone, recordId);
    }

    public int getPercentage() {
        return percentage;
    }

    public long getRecordId() {
        return recordId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getTimezone() {
        return timezone;
    }

    public int getVoltage() {
        return voltage;
    }

    public void setPercentage(int percentage) {
        this.percentage = percentage;
    }

    public void setRecordId(long recordId) {
        this.recordId = recordId;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    public void setVoltage(int voltage) {
        this.voltage = voltage;
    }
}
