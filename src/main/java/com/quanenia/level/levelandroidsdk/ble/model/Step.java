/*
 * Mutable holder for one step record. The three-argument constructor sets steps, timestamp and
 * time zone; the full constructor adds the derived values and the device and record values;
 * setters let each field be changed afterwards.
 */
package com.quanenia.level.levelandroidsdk.ble.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * One step record read from the glasses; model/StepTable stores the same fields.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Step
{
    private int steps;
    private double mets;
    private long timestamp;
    private String timeZone;
    private double activeBurn;
    private int activeTime;
    private double distance;
    private long deviceTimestamp;
    private long originalTimestamp;
    private long recordId;

    /**
     * Jackson can use this no-argument constructor to build a Step from JSON and then fill its
     * fields through the setters.
     */
    public Step() {}

    /**
     * Fields not set here stay zero, so mets, active burn, active time, distance and the device,
     * original and record values read as 0 until they are set.
     */
    public Step(int steps, long timestamp, String timeZone)
    {
        this.steps = steps;
        this.timestamp = timestamp;
        this.timeZone = timeZone;
    }

    /**
     * Chains to the three-argument constructor first, and the caloriesBurned argument is stored as
     * activeBurn. Mets is not a parameter, so it stays 0 until setMets is called.
     */
    public Step(int steps, long timestamp, String timeZone, double caloriesBurned, int activeTime, double distance, long deviceTimestamp, long originalTimestamp, long recordId)
    {
        this(steps, timestamp, timeZone);
        this.activeBurn = caloriesBurned;
        this.activeTime = activeTime;
        this.distance = distance;
        this.deviceTimestamp = deviceTimestamp;
        this.originalTimestamp = originalTimestamp;
        this.recordId = recordId;
    }

    public int getSteps() { return steps; }

    public void setSteps(int steps) { this.steps = steps; }

    public double getMets() { return mets; }

    public void setMets(double mets) { this.mets = mets; }

    public long getTimestamp() { return timestamp; }

    public void setTimestamp(long timestamp) { this.timestamp = timestamp; }

    public String getTimeZone() { return timeZone; }

    public void setTimeZone(String timeZone) { this.timeZone = timeZone; }

    public double getActiveBurn() { return activeBurn; }

    public void setActiveBurn(double activeBurn) { this.activeBurn = activeBurn; }

    public int getActiveTime() { return activeTime; }

    public void setActiveTime(int activeTime) { this.activeTime = activeTime; }

    public double getDistance() { return distance; }

    public void setDistance(double distance) { this.distance = distance; }

    public long getDeviceTimestamp() { return deviceTimestamp; }

    public void setDeviceTimestamp(long deviceTimestamp) { this.deviceTimestamp = deviceTimestamp; }

    public long getOriginalTimestamp() { return originalTimestamp; }

    public void setOriginalTimestamp(long originalTimestamp) { this.originalTimestamp = originalTimestamp; }

    public long getRecordId() { return recordId; }

    public void setRecordId(long recordId) { this.recordId = recordId; }
}
