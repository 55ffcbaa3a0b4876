/*
 * Checks the three graph pages of DashboardDetailActivity, today, week and month, with steps split
 * between two sources: today's hourly rows in the local store and the 29 earlier days on a
 * BackendServer. setUp signs up over the server, logs in through the app's AuthService, posts the
 * past days, saves the user, goals and today's rows to the app's stores, and only then builds the
 * activity for the current date. chart() idles the main looper until the wanted fragment's bar
 * chart shows the expected maximum and first bar, which is how the tests wait for backend days to
 * merge in; call() talks to the server directly.
 */
package com.quanenia.level.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.quanenia.level.R;
import com.quanenia.level.auth.AuthResponse;
import com.quanenia.level.auth2.AuthConfig;
import com.quanenia.level.auth2.AuthService;
import com.quanenia.level.data.UserSessionStore;
import com.quanenia.level.model.StepTable;
import com.quanenia.level.model.User;
import com.quanenia.level.stubserver.BackendServer;
import com.quanenia.level.util.DateUtils2;
import com.quanenia.level.view.fragment.MonthGraphFragment;
import com.quanenia.level.view.fragment.TodayGraphFragment;
import com.quanenia.level.view.fragment.WeekGraphFragment;
import com.quanenia.level.widget.graph.BarChartView;
import com.quanenia.level.widget.graph.BarDataSet;
import com.quanenia.level.widget.graph.BarEntry;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.Scanner;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The dashboard detail of today: today's steps are in the store (8000 in four hours), the past
 * 29 days on the backend (1000 steps a day for each day back), with a goal of 5000 (stretch 7500).
 */
@RunWith(RobolectricTestRunner.class)
public class DashboardDetailActivityTest {

    /**
     * Pairs of hour of day and steps: 2000 + 2000 + 2500 + 1500 = 8000 for today.
     */
    private static final int[][] TODAY = {{8, 2000}, {9, 2000}, {13, 2500}, {18, 1500}};

    private BackendServer server;
    private ActivityController<DashboardDetailActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = new BackendServer(URI.create(AuthConfig.BASE_URL).getPort()).start();
        // The app's clock (Robolectric's) is set to this day, the day of the steps.
        SystemClock.setCurrentTimeMillis(new Date().getTime());
        Context app = RuntimeEnvironment.getApplication();
        // Sign-up needs no token; the JSON answer is kept to build the stored User below.
        String userJson = call("POST", "users", null, "{\"email\":\"ann@example.org\",\"password\":\"secret\"}");
        AuthResponse login = AuthService.loginWithPassword(app, "ann@example.org", "secret");
        // The access token from the app's own login is reused for the direct calls.
        String token = login.getSession().getAccessToken();
        call("PUT", "users", token, "{\"baseGoal\":5000,\"stretchGoal\":7500}");
        StringBuilder steps = new StringBuilder("[");
        Date today = DateUtils2.startOfDay(new Date());
        // back runs 1 to 29, each day getting 1000 × back steps at its noon: yesterday 1000, 29
        // days back 29000.
        for (int back = 1; back < 30; back++) {
            long noon = DateUtils2.addDays(today, -back).getTime() + 12 * 3600000L;
            // A comma goes before every entry but the first, keeping the array valid JSON.
            steps.append(back > 1 ? "," : "").append("{\"steps\":").append(1000 * back).append(",\"timestamp\":").append(noon)
                    .append(",\"timeZone\":\"").append(TimeZone.getDefault().getID()).append("\"}");
        }
        call("POST", "steps", token, steps.append("]").toString());

        // Unknown fields in the sign-up answer are ignored; the goals are then set to match what
        // was put on the server.
        User user = new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false).readValue(userJson, User.class);
        user.setBaseGoal(5000);
        user.setStretchGoal(7500);
        UserSessionStore store = UserSessionStore.create(app);
        store.saveUser(user);
        store.setGoals(5000, 7500);
        store.setLoggedIn(true);
        for (int[] hour : TODAY) {
            // Each row sits at the start of today plus its hour, e.g. hour 13 gives 13 × 3600000 =
            // 46800000 ms after midnight.
            new StepTable(hour[1], today.getTime() + hour[0] * 3600000L, TimeZone.getDefault().getID()).save();
        }

        Intent intent = new Intent(app, DashboardDetailActivity.class).putExtra("selectedDate", new Date());
        // Built last, once the server and the stores hold everything the activity loads.
        controller = Robolectric.buildActivity(DashboardDetailActivity.class, intent).setup();
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        server.stop();
    }

    @Test
    public void todayBarsSumTheDaysStepsAndColourPastTheGoals() throws Exception {
        // Bars are two hours wide: hours 8 and 9 share the 8-10 h bar, 2000 + 2000 = 4000, the
        // highest, and the 0-2 h bar is empty.
        BarDataSet bars = chart(TodayGraphFragment.class, 4000, 0);
        int sum = 0;
        for (BarEntry entry : bars.getEntries()) {
            // Each bar's y is its steps, so the bars add up to the day's total.
            sum += (int) entry.getPoint().y;
        }
        assertEquals(8000, sum);
        // running totals: 4000 by the 8-10 h bar, 6500 by 12-14 h, 8000 by 18-20 h
        assertEquals(R.color.dashboardColor, bars.getEntries().get(4).getColorRes());
        // Against the goals of 5000 and 7500: 4000 at index 4 is under both, 6500 at index 6 is
        // past the base goal only, and 8000 at index 9 is past both.
        assertEquals(R.color.teal, bars.getEntries().get(6).getColorRes());
        assertEquals(R.color.citrus, bars.getEntries().get(9).getColorRes());
    }

    @Test
    public void weekShowsSevenDaysOfTheBackendsActivity() throws Exception {
        // The week's highest bar is today's 8000 from the store; its first column is six days
        // back, 6000.
        BarDataSet bars = chart(WeekGraphFragment.class, 8000, 6000);
        assertEquals(7, bars.getEntries().size());
        for (int column = 0; column < 6; column++) {
            // Column c is 6 − c days back, so it holds 1000 × (6 − c) steps from the backend.
            assertEquals(1000 * (6 - column), (int) bars.getEntries().get(column).getPoint().y);
        }
        assertEquals(8000, (int) bars.getEntries().get(6).getPoint().y);
        // Column 0's 6000 is past the base goal of 5000, column 2's 4000 is under it.
        assertEquals(R.color.teal, bars.getEntries().get(0).getColorRes());
        assertEquals(R.color.dashboardColor, bars.getEntries().get(2).getColorRes());
    }

    @Test
    public void pagingToTheMonthShowsTheMonth() throws Exception {
        ViewPager pager = (ViewPager) controller.get().findViewById(R.id.graph_viewpager);
        // Waits for the month fragment to exist and load before its page is selected; chart fails
        // if it never does.
        chart(MonthGraphFragment.class, 29000, 29000);
        pager.setCurrentItem(2);
        // Runs the page change's posted work before reading the chart again.
        shadowOf(Looper.getMainLooper()).idle();

        BarDataSet bars = chart(MonthGraphFragment.class, 29000, 29000);
        // 30 bars: the 29 backend days and today.
        assertEquals(30, bars.getEntries().size());
        assertEquals(29000, (int) bars.getEntries().get(0).getPoint().y);
        // The last bar is today's 8000 from the store.
        assertEquals(8000, (int) bars.getEntries().get(29).getPoint().y);
        assertEquals("Month", pager.getAdapter().getPageTitle(pager.getCurrentItem()).toString());
    }

    /**
     * Waits until the fragment of that page shows bars up to maxY and a first bar of firstY (the
     * stored day shows before the backend's days arrive), and returns its data.
     */
    private BarDataSet chart(Class<? extends Fragment> page, int maxY, int firstY) throws InterruptedException {
        // At most 1000 rounds with a 10 ms sleep each, so at least 10 s of waiting before giving
        // up.
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            for (Fragment fragment : controller.get().getSupportFragmentManager().getFragments()) {
                // A fragment whose view is not yet created is skipped until a later round.
                if (page.isInstance(fragment) && fragment.getView() != null) {
                    BarDataSet bars = ((BarChartView) fragment.getView().findViewById(R.id.steps_chart)).getDataSet();
                    if (bars != null && bars.getMaxY() == maxY && bars.getEntries().get(0).getPoint().y == firstY) return bars;
                }
            }
            Thread.sleep(10);
        }
        throw new AssertionError("no " + page.getSimpleName() + " with bars up to " + maxY + " from " + firstY);
    }

    private String call(String method, String route, String token, String body) throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL(server.baseUrl() + route).openConnection();
        http.setRequestMethod(method);
        http.setRequestProperty("Content-Type", "application/json");
        if (token != null) http.setRequestProperty("Authorization", "Bearer " + token);
        // Output is always opened and the body written, so body must not be null; every caller
        // here passes one.
        http.setDoOutput(true);
        try (OutputStream out = http.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        try (Scanner in = new Scanner(http.getInputStream(), "UTF-8")) {
            // The \A delimiter makes the whole stream a single token; an empty answer gives an
            // empty string.
            return in.useDelimiter("\\A").hasNext() ? in.next() : "";
        }
    }
}
