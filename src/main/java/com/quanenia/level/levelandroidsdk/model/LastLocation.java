/*
 * Holds a location and the name of the glasses it belongs to, mapped to JSON by Jackson through
 * its fields. Because of that, fields with no getter, such as accuracy, altitude and timezone, are
 * still written and read.
 */
package com.quanenia.level.levelandroidsdk.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The last known position of the phone, saved when the glasses disconnect and sent to the server.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
@JsonIgnoreProperties(ignoreUnknown = true)
public class LastLocation
{
    private double latitude;
    private double longitude;
    private float accuracy;
    private double altitude;
    private long lastTimestamp;
    private String glassName;
    private String timezone;

    /**
     * Jackson needs this no-argument constructor to create an instance before it fills the fields;
     * properties it does not know are skipped.
     */
    public LastLocation() {}

    public LastLocation(double latitude, double longitude, float accuracy, double altitude, long lastTimestamp, String glassName, String timezone)
    {
        this.latitude = latitude;
        this.longitude = longitude;
        this.accuracy = accuracy;
        this.altitude = altitude;
        this.lastTimestamp = lastTimestamp;
        this.glassName = glassName;
        this.timezone = timezone;
    }

    public double getLatitude()
    {
        return latitude;
    }

    public double getLongitude()
    {
        return longitude;
    }

    public long getLastTimestamp()
    {
        return lastTimestamp;
    }

    public String getGlassName()
    {
        return glassName;
    }

    public void setGlassName(String glassName)
    {
        this.glassName = glassName;
    }
}
