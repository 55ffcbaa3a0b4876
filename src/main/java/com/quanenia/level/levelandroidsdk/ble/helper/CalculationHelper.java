package com.quanenia.level.levelandroidsdk.ble.helper;

import com.quanenia.level.levelandroidsdk.model.LevelUser;
import com.quanenia.level.levelandroidsdk.model.constants.Gender;

/**
 * Distance, METs and active calories of one step record (the step reporter counts steps per 15 s).
 * Stride is height x 0.415 (men) or 0.413 (women); METs follow the walking equation
 * VO2 = 3.5 + 0.1 x speed (m/min), so 1 MET at rest; active burn is (METs - 1) x kg x hours.
 */
public class CalculationHelper {
    private static final double RECORD_SECONDS = 15;
    private static final double INCHES_PER_MILE = 63360;
    private static final double METERS_PER_MILE = 1609.344;
    private static final double KG_PER_LB = 0.45359237;

    private final LevelUser user;
    private final String timezone;

    public CalculationHelper(LevelUser user, String timezone) {
        this.user = user;
        this.timezone = timezone;
    }

    public LevelUser getUser() {
        return user;
    }

    private double strideInches() {
        double height = user.getHeightFeet() * 12 + user.getHeightInches();
        return height * (user.getGender() == Gender.FEMALE ? 0.413 : 0.415);
    }

    public double calculateDistanceInMiles(int steps) {
        if (user == null || steps <= 0) {
            return 0;
        }
        return steps * strideInches() / INCHES_PER_MILE;
    }

    public double calculateMETs(int steps) {
        double metersPerMinute = calculateDistanceInMiles(steps) * METERS_PER_MILE * 60 / RECORD_SECONDS;
        return (3.5 + 0.1 * metersPerMinute) / 3.5;
    }

    public double calculateActiveBurn(int steps) {
        if (user == null) {
            return 0;
        }
        double hours = RECORD_SECONDS / 3600;
        return (calculateMETs(steps) - 1) * user.getWeightLbs() * KG_PER_LB * hours;
    }
}
