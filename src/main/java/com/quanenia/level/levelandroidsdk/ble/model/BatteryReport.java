/*
 * Holds one battery record read from the glasses. Values are set only through the five-argument
 * constructor, and the class has getters but no setters.
 */
package com.quanenia.level.levelandroidsdk.ble.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * One battery record read from the glasses.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BatteryReport
{
    private int percentage;
    private int voltage;
    private long timestamp;
    private String timezone;
    private long recordId;

    /**
     * The empty constructor leaves percentage, voltage, timestamp and record id at zero and the
     * time zone null.
     */
    public BatteryReport() {}

    public BatteryReport(int percentage, int voltage, long timestamp, String timezone, long recordId)
    {
        this.percentage = percentage;
        this.voltage = voltage;
        this.timestamp = timestamp;
        this.timezone = timezone;
        this.recordId = recordId;
    }

    public int getPercentage()
    {
        return percentage;
    }

    public int getVoltage()
    {
        return voltage;
    }

    public long getTimestamp()
    {
        return timestamp;
    }

    public String getTimezone()
    {
        return timezone;
    }

    public long getRecordId()
    {
        return recordId;
    }
}
