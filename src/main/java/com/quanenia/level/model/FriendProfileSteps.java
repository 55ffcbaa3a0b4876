/*
 * Holds one hourly step count for an activity date, read from JSON through the annotated
 * constructor with unknown keys skipped; it has no setters, so values are fixed once built.
 */
package com.quanenia.level.model;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class FriendProfileSteps {
    private String activityDate;
    private int hour;
    private int steps;

    @JsonCreator
    public FriendProfileSteps(@JsonProperty("activityDate") String activityDate,
                              @JsonProperty("hour") int hour,
                              @JsonProperty("steps") int steps) {
        this.activityDate = activityDate;
        // hour and steps are stored without range checks, and missing keys become 0 under
        // Jackson's defaults.
        this.hour = hour;
        this.steps = steps;
    }

    public String getActivityDate() {
        return activityDate;
    }

    public int getHour() {
        return hour;
    }

    public int getSteps() {
        return steps;
    }
}
