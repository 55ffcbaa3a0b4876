/*
 * Holds one battery status entry that Jackson parses from JSON through the annotated constructor
 * and that BatteryStatusLog_Adapter stores as a row, reading the package-private fields directly.
 * The timestamp is kept as a long of epoch milliseconds and exposed as a Date. JSON keys not named
 * in the constructor are ignored.
 */
package com.quanenia.level.model;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.raizlabs.android.dbflow.f.b_2;

import java.io.Serializable;
import java.util.Date;

@JsonIgnoreProperties(ignoreUnknown = true)
public class BatteryStatusLog extends b_2 implements Serializable {

    String id;
    int temperature;
    float voltage;
    String username;
    long timestamp;

    /**
     * BatteryStatusLog_Adapter.newInstance uses this and then fills the fields from a cursor.
     */
    public BatteryStatusLog(){}

    @JsonCreator
    public BatteryStatusLog(
            @JsonProperty("id") String id,
            @JsonProperty("temperature") int temperature,
            @JsonProperty("voltage") float voltage,
            @JsonProperty("timestamp")long timestamp,
            @JsonProperty("username") String username) {
        this.id = id;
        this.temperature = temperature;
        this.voltage = voltage;
        this.timestamp = timestamp;
        this.username = username;
    }

    public String getId() {
        return id;
    }

    public int getTemperature() {
        return temperature;
    }

    /**
     * Returns a new Date on every call, so changing it does not alter the stored milliseconds.
     */
    public Date getTimestamp() {
        return new Date(timestamp);
    }

    public String getUsername() {
        return username;
    }

    public float getVoltage() {
        return voltage;
    }

    public void setTemperature(int temperature) {
        this.temperature = temperature;
    }

    /**
     * Keeps only the milliseconds; a null Date throws NullPointerException.
     */
    public void setTimestamp(Date timestamp) {
        this.timestamp = timestamp.getTime();
    }

    public void setVoltage(float voltage) {
        this.voltage = voltage;
    }
}
