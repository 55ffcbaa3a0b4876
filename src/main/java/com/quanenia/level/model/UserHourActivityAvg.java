/*
 * Copies date, hour and steps from a UserHourActivity so they can be saved as an hourly average.
 * getUserHourActivity copies them back and also resets the shared static cachedSteps set to empty.
 */
package com.quanenia.level.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Hour activity saved as the average steps for that hour.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserHourActivityAvg extends UserHourActivity {
    UserHourActivityAvg() {
    }

    UserHourActivityAvg(final UserHourActivity u) {
        activityDate = u.getActivityDate();
        hour = u.getHour();
        steps = u.getSteps();
    }

    public UserHourActivity getUserHourActivity() {
        return new UserHourActivity(this);
    }
}
