/*
 * Holds a read-only snapshot of a user's charity points. Jackson builds it by binding the
 * constructor parameters to JSON properties by name, and unknown properties are ignored. There is
 * no no-argument constructor and no setter, so the values are fixed once the object is built.
 */
package com.quanenia.level.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * A user's charity points progress
 */

@JsonIgnoreProperties(ignoreUnknown = true)
public class CharityProgress implements Serializable {

    private int currentCharityPoints;

    private String username;

    private int firstDonationPoints;

    private int secondDonationPoints;


    /**
     * Jackson matches these parameters by name, so their order does not need to follow the JSON or
     * the field order.
     */
    public CharityProgress(@JsonProperty("username") String username,
                           @JsonProperty("currentCharityPoints") int currentCharityPoints,
                           @JsonProperty("firstDonationPoints") int firstDonationPoints,
                           @JsonProperty("secondDonationPoints") int secondDonationPoints) {
        this.username = username;

        this.currentCharityPoints = currentCharityPoints;
        this.firstDonationPoints = firstDonationPoints;
        this.secondDonationPoints = secondDonationPoints;
    }

    public int getCurrentCharityPoints() {
        return currentCharityPoints;
    }

    public int getFirstDonationPoints() {
        return firstDonationPoints;
    }

    public int getSecondDonationPoints() {
        return secondDonationPoints;
    }

    public String getUsername() {
        return username;
    }
}
