/*
 * Keeps a user's goal value with a timestamp, filled from JSON by username and goal or by the
 * adapter through its package-private fields, and derives the stretch goal as one and a half times
 * the goal.
 */
package com.quanenia.level.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.raizlabs.android.dbflow.f.b_2;
import com.quanenia.level.util.DateUtils2;

/**
 * A goal together with its stretch goal
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CurrentGoal extends b_2 {

    /**
     * The adapter uses this as the table's primary key, so two goals saved with the same timestamp
     * replace each other.
     */
    long timeStamp ;

    String username;

    int currentGoal;

    public CurrentGoal(){}

    public CurrentGoal(@JsonProperty("username") String username,
                       @JsonProperty("currentGoal") int currentGoal) {
        this.username = username;
        this.currentGoal = currentGoal;
    }

    public int getCurrentGoal() {
        return currentGoal;
    }

    public int getCurrentStretchGoal() {
        // Integer division rounds the added half down, so a goal of 7 gives 7 + 3 = 10.
        return currentGoal + (currentGoal /2);
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public String getUsername() {
        return username;
    }

    public void setTimeStamp(long timeStamp) {
        // Stores the time of the Date that DateUtils2.toDate returns for the argument, not the
        // argument itself.
        this.timeStamp = DateUtils2.toDate(timeStamp).getTime();
    }
}
