/*
 * Moves StepTable rows through their sync life cycle. Two saved steps start unsynced, and
 * markSyncedUpTo flags those up to a timestamp. deleteSyncedBeforeToday then removes flagged rows
 * from earlier days, and StepDayHelper totals what is left for today. Each assertion depends on
 * the steps before it, so their order matters.
 */
package com.quanenia.level.leveldatabase.query;


import com.quanenia.level.levelandroidsdk.ble.model.Step;
import com.quanenia.level.model.StepTable;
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
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StepQueriesTest {

    @Before
    public void setUp() {
        FlowManager.init(new FlowConfig.Builder(RuntimeEnvironment.getApplication()).build());
    }

    @Test
    public void savedStepsAreMarkedSyncedAndDeletedBeforeToday() {
        // Adding one minute past midnight keeps today's step inside today; yesterday is the same
        // clock time one day earlier.
        long today = DateUtils2.startOfDay(new Date()).getTime() + 60000;
        long yesterday = DateUtils2.addDays(new Date(today), -1).getTime();
        new StepTable(new Step(120, yesterday, "UTC")).save();
        new StepTable(new Step(80, today, "UTC")).save();
        assertEquals(2, StepQueries.findUnsynced().size());

        // Only yesterday's step is at or before the timestamp, so today's step, 24 hours later,
        // stays unsynced.
        StepQueries.markSyncedUpTo(yesterday);
        List<StepTable> unsynced = StepQueries.findUnsynced();
        assertEquals(1, unsynced.size());
        assertEquals(today, unsynced.get(0).getTimestamp());
        assertTrue(StepQueries.findUnsyncedByDay(new Date(yesterday)).isEmpty());
        assertTrue(StepQueries.findByDay(new Date(yesterday)).get(0).isSynced());

        // Only yesterday's row is both synced and before today, so only today's 80 steps remain
        // and they make up the day's total.
        StepQueries.deleteSyncedBeforeToday();
        assertTrue(StepQueries.findByDay(new Date(yesterday)).isEmpty());
        // A null first argument is accepted in this call.
        assertEquals(80, StepDayHelper.getTotalStepsForDay(null, new Date(today)));
    }
}
