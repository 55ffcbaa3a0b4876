/*
 * Turns the StepTable rows whose timestamps fall within one day, as fetched by
 * StepQueries.findByDay, into Step objects by copying fields one by one. The daily total sums the
 * steps of that list. A null or empty query result yields an empty list and a total of 0, never
 * null.
 */
package com.quanenia.level.leveldatabase.query;

import android.content.Context;

import com.quanenia.level.levelandroidsdk.ble.model.Step;
import com.quanenia.level.model.StepTable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Gets all the steps for a specific day
 */
public class StepDayHelper
{


    /**
     * Gets all the steps for a specific day
     */
    public static List<Step> getStepsForDay(Context context, Date date)
    {

        List<StepTable> myStepTables = StepQueries.findByDay(date);
        List<Step> steps = new ArrayList<>();

        // The null check guards against findByDay returning null, so callers always receive a
        // list.
        if (null != myStepTables && myStepTables.size() > 0){

            for (StepTable step:myStepTables) {
                Step band_step = new Step();
                band_step.setSteps(step.getSteps());
                // Some field names differ between the two types: caloriesBurned becomes
                // activeBurn, and timezone becomes timeZone.
                band_step.setActiveBurn(step.getCaloriesBurned());
                band_step.setActiveTime(step.getActiveTime());
                band_step.setDistance(step.getDistance());
                band_step.setDeviceTimestamp(step.getDeviceTimestamp());
                band_step.setTimestamp(step.getTimestamp());
                band_step.setRecordId(step.getRecordId());
                band_step.setTimeZone(step.getTimezone());
                band_step.setMets(step.getMets());
                band_step.setOriginalTimestamp(step.getOriginalTimestamp());
                steps.add(band_step);
            }

        }return steps;

    }

    public static int getTotalStepsForDay(Context context, Date date)
    {
        int total_steps = 0;
        List<Step> steps = getStepsForDay(context, date);

        for (Step step : steps) {
            // The int sum wraps if it goes past Integer.MAX_VALUE. Normal values add plainly, so
            // rows of 100, 250 and 0 steps give 350.
            total_steps = total_steps + step.getSteps();
        }

        return total_steps;
    }
}
