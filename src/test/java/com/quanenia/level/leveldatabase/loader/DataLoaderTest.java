/*
 * Checks that DataLoader's dashboard load reads saved activity rows, hourly rows and a summary
 * from the DBFlow database and delivers them together as one DataResult through a ResultRelayImpl.
 * The test seeds one row of each kind and subscribes a callback that collects results. It then
 * starts the load and alternates idling the Robolectric main looper with short sleeps until a
 * result has been collected.
 */
package com.quanenia.level.leveldatabase.loader;

import android.os.Looper;

import com.quanenia.level.events.DataResult;
import com.quanenia.level.events.Result;
import com.quanenia.level.events.ResultCallback;
import com.quanenia.level.events.ResultRelayImpl;
import com.quanenia.level.model.DashboardActivitySummary;
import com.quanenia.level.model.UserActivity;
import com.quanenia.level.model.UserHourActivity;
import com.quanenia.level.util.DateUtils2;
import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DataLoaderTest {

    @Before
    public void setUp() {
        // DBFlow must be initialised on the Robolectric application before any model can be saved
        // or queried.
        FlowManager.init(new FlowConfig.Builder(RuntimeEnvironment.getApplication()).build());
    }

    @Test
    public void loadDashboardDeliversActivitiesHoursAndSummary() throws InterruptedException {
        long day = DateUtils2.startOfDay(new Date()).getTime();
        // The activity is dated three days before today, so the load asked for below has to reach
        // back at least that far to return it.
        new UserActivity(4000, 2f, 100f, 30, 8000, DateUtils2.addDays(new Date(day), -3).getTime(), "N", "a1", "ann").save();
        UserHourActivity hour = new UserHourActivity();
        hour.setActivityDate(day);
        hour.setHour(9);
        hour.setSteps(300);
        hour.save();
        new DashboardActivitySummary("s1", 5000, 3f, 200f, 40, day, "Y", "ann").save();

        ResultRelayImpl relay = new ResultRelayImpl();
        final List<Result> results = new ArrayList<>();
        relay.subscribe(new ResultCallback() {
            @Override
            public void onResult(Result result) {
                results.add(result);
            }
        });
        // The date is noon today, because 12 * 3600000 ms is twelve hours after midnight; the code
        // asserted below equals the second argument passed here.
        new DataLoader(relay).loadDashboard(new Date(day + 12 * 3600000L), 5);
        // There are at most 500 rounds of a 10 ms sleep, about five seconds, and the loop stops as
        // soon as the callback has added a result; if none arrives, results.get(0) throws.
        for (int i = 0; i < 500 && results.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        DataResult<?> result = (DataResult<?>) results.get(0);
        assertEquals(5, result.getCode());
        List<?> data = result.getData();
        // The positions in the data are fixed: 0 is the activity list, 1 is the hour list and 2 is
        // the summary.
        assertEquals(4000, ((List<UserActivity>) data.get(0)).get(0).getTotalSteps());
        assertEquals(300, ((List<UserHourActivity>) data.get(1)).get(0).getSteps());
        assertEquals(5000, ((DashboardActivitySummary) data.get(2)).getTotalSteps());
    }
}
