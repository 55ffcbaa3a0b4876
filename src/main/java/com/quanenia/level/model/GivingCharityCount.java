/*
 * Holds counts of users and donations together with a charity name, filled from JSON through the
 * two-argument creator with unknown keys skipped.
 */
package com.quanenia.level.model;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.raizlabs.android.dbflow.f.b_2;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GivingCharityCount extends b_2 implements Serializable {
    int users;
    int donations;
    String charity;

    /**
     * Leaves users and donations at 0 and charity null; the creator takes only users and
     * donations, so no constructor sets charity.
     */
    public GivingCharityCount() {

    }

    @JsonCreator
    public GivingCharityCount(
            @JsonProperty("users") int users,
            @JsonProperty("donations") int donations) {
        this.users = users;
        this.donations = donations;
    }

    public String getCharity() {
        return charity;
    }

    public int getDonations() {
        return donations;
    }

    public int getUsers() {
        return users;
    }
}
