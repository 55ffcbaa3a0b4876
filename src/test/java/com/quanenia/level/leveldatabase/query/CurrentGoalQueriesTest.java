/*
 * Checks that CurrentGoalQueries.findByDate matches a goal by calendar day rather than by exact
 * time: a goal saved at 09:00 today is found when asked for 20:00 today, and nothing is found for
 * tomorrow.
 */
package com.quanenia.level.leveldatabase.query;


import com.quanenia.level.model.CurrentGoal;
import com.quanenia.level.util.DateUtils2;
import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class CurrentGoalQueriesTest {

    @Before
    public void setUp() {
        FlowManager.init(new FlowConfig.Builder(RuntimeEnvironment.getApplication()).build());
    }

    @Test
    public void findByDateReturnsTheGoalOfThatDay() {
        long day = DateUtils2.startOfDay(new Date()).getTime();
        CurrentGoal goal = new CurrentGoal("ann", 8000);
        goal.setTimeStamp(day + 9 * 3600000L);
        goal.save();

        // 20:00 is still today, so a lookup at any moment of the day returns the row stored at
        // 09:00.
        assertEquals(8000, CurrentGoalQueries.findByDate(new Date(day + 20 * 3600000L)).getCurrentGoal());
        // Midnight of the next day returns null, so the day's range stops before that instant.
        assertNull(CurrentGoalQueries.findByDate(DateUtils2.addDays(new Date(day), 1)));
    }
}
