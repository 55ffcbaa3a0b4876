/*
 * Checks that saving a UserHourActivity for a day and hour that are already stored adds its steps
 * to the existing row instead of inserting a second row.
 */
package com.quanenia.level.model;


import com.quanenia.level.leveldatabase.query.HourlyActivityQueries;
import com.quanenia.level.util.DateUtils2;
import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class UserHourActivityTest {

    @Before
    public void setUp() {
        FlowManager.init(new FlowConfig.Builder(RuntimeEnvironment.getApplication()).build());
    }

    /**
     * Builds an unsaved row for hour 9 of the given day, so two calls with the same day produce
     * rows with the same day and hour pair.
     */
    private static UserHourActivity activity(long day, int steps) {
        UserHourActivity activity = new UserHourActivity();
        activity.setActivityDate(day);
        activity.setHour(9);
        activity.setSteps(steps);
        return activity;
    }

    @Test
    public void saveAddsToTheStoredHourRow() {
        long day = DateUtils2.startOfDay(new Date()).getTime();
        // The first save stores 300 and the second adds 50, so one row holding 350 is expected.
        activity(day, 300).save();
        activity(day, 50).save();

        List<UserHourActivity> stored = HourlyActivityQueries.findByDayAndHour(day, 9);
        assertEquals(1, stored.size());
        assertEquals(350, stored.get(0).getSteps());
    }
}
