/*
 * Drives the step dashboard for one selected day. start loads the user, registers for live device
 * steps and for results from the relay, then asks the data loader for that day's dashboard.
 * Results come back through onResult, which merges server lists with step records stored on the
 * phone, saves them and hands them to showSummary. showSummary computes calories, active time,
 * distance and steps and feeds the view's summary and charts. Live device steps only refresh
 * today's totals, through fetchDashboardData, so selectedDate, user and deviceClient are state
 * shared by every path.
 */
package com.quanenia.level.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.format.DateUtils;
import android.util.Log;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.quanenia.level.UserGroups;
import com.quanenia.level.api.ApiClient;
import com.quanenia.level.data.UserSessionStore;
import com.quanenia.level.events.Result;
import com.quanenia.level.events.ResultCallback;
import com.quanenia.level.events.ResultRelay;
import com.quanenia.level.helper.ActivityMerger;
import com.quanenia.level.leveldatabase.query.CurrentGoalQueries;
import com.quanenia.level.leveldatabase.query.DashboardActivityQueries;
import com.quanenia.level.leveldatabase.query.HourlyActivityQueries;
import com.quanenia.level.leveldatabase.query.StepDayHelper;
import com.quanenia.level.leveldatabase.query.StepQueries;
import com.quanenia.level.leveldatabase.loader.DataLoader;
import com.quanenia.level.levelandroidsdk.ble.model.DeviceClient;
import com.quanenia.level.levelandroidsdk.ble.model.Step;
import com.quanenia.level.levelandroidsdk.ble.model.observer.DeviceStepObserverCallbacks;
import com.quanenia.level.model.CurrentGoal;
import com.quanenia.level.model.DashboardActivitySummary;
import com.quanenia.level.model.StepTable;
import com.quanenia.level.model.User;
import com.quanenia.level.model.UserActivity;
import com.quanenia.level.model.UserHourActivity;
import com.quanenia.level.networkandgpshandler.NetworkUtils;
import com.quanenia.level.view.activity.SplashActivity;
import com.quanenia.level.view.dialogs.UiHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class DashboardStepPresenter implements ResultCallback, Presenter {
    private static final String TAG =
            DashboardStepPresenter.class.getSimpleName();
    private final Context context;
    /**
     * DashboardStepPresenterInjector fills these package-visible fields. start and the other
     * methods use them without null checks, so injection has to come first.
     */
    ApiClient syncService;
    UserSessionStore userSettings;
    ResultRelay presenterRouter;
    DataLoader dateNavigator;
    private DashboardView view;
    /**
     * Loaded from userSettings in start and replaced when onResult receives a user. Its username
     * goes with every server request made here.
     */
    private User user;
    /**
     * Created in start, and pause dereferences it, so start must run before pause.
     */
    DeviceClient deviceClient;

    /**
     * The presenter drives these callbacks. post2 receives the Runnable built for each accepted
     * device step, and reloadData is called only when moving to the previous day.
     */
    public interface DashboardView {
        void showGoals(int currentGoal, int stretchGoal);

        void showActiveTime(long min, long sec);

        void showCalories(Float calories);

        void showDistance(Float distance);

        void showActivities(Date displayedDate, List<UserActivity> yesterday,
                            List<UserActivity> week,
                            List<UserHourActivity> hourlyActivities,
                            List<UserHourActivity> recentActivities);

        void showDate(Date displayedDate);

        void showSteps(Integer stepsInt);

        void post2(Runnable runnable);

        void showHourlyActivities(List<UserActivity> week,
                                  List<UserActivity> activities2,
                                  List<UserHourActivity> hourActivities);


        void reloadData();

        Activity getActivity();
    }

    /**
     * Must be set through setSelectedDate before start, because almost every method reads it and
     * a null value would throw.
     */
    private Date selectedDate;

    /**
     * Only stores the context and the view; the injected fields are still unset at this point.
     */
    public DashboardStepPresenter(Context context, DashboardView view) {
        this.view = view;
        this.context = context;
    }

    /**
     * Show the user's step count on the dashboard and, once per day,
     * trigger a sync when the encouragement, daily or stretch goal is
     * reached for today.
     *
     * @param stepsInt total steps of the selected day
     */
    private void updateStepProgress(int stepsInt) {

        // Reads the three per-goal timestamps from the default shared preferences. A missing key
        // reads as 0, which isToday never treats as today, so the first check on a device can
        // fire.
        final SharedPreferences settings = PreferenceManager
                .getDefaultSharedPreferences(FlowManager.getContext());

        long lastEncouragementSync = settings.getLong("ENCOURAGEMENT_SYNC_TIME", 0);
        long lastDailyGoalSync = settings.getLong("DAILY_GOAL_SYNC_TIME", 0);
        long lastStretchGoalSync = settings.getLong("STRETCH_GOAL_SYNC_TIME", 0);

        // Each of the three blocks fires at most once per calendar day. A block needs today
        // selected, steps at or above its threshold and a stored time that is not today, and then
        // it stores the current time. Example: encouragement 3000, base 8000 and stretch 12000
        // with 9000 steps today and nothing stored triggers the first two blocks, so
        // resetPeriodicSync runs twice and the stretch block waits for 12000.
        if (DateUtils.isToday(selectedDate.getTime()) &&
                stepsInt >= user.getEncouragement()
                && !DateUtils.isToday(lastEncouragementSync)) {
            SplashActivity.resetPeriodicSync();
            settings.edit()
                    .putLong("ENCOURAGEMENT_SYNC_TIME",
                            new Date().getTime()).apply();
        }

        if (DateUtils.isToday(selectedDate.getTime())
                && stepsInt >= user.getBaseGoal()
                && !DateUtils.isToday(lastDailyGoalSync)) {
            SplashActivity.resetPeriodicSync();
            settings.edit()
                    .putLong("DAILY_GOAL_SYNC_TIME",
                            new Date().getTime()).apply();
        }


        if (DateUtils.isToday(selectedDate.getTime())
                && stepsInt >= user.getStretchGoal()
                && !DateUtils.isToday(lastStretchGoalSync)) {

            SplashActivity.resetPeriodicSync();
            settings.edit()
                    .putLong("STRETCH_GOAL_SYNC_TIME",
                            new Date().getTime()).apply();
        }
        // The step count is shown for any selected date, whether or not a block fired.
        view.showSteps(stepsInt);
    }

    /**
     * Update the Summary section of the dashboard with the total calories,
     * active time, total steps, and distance traveled, then the activity
     * charts.
     *
     * @param hourActivities hourly activities for the chart
     */
    private void showSummary(DashboardActivitySummary summary,
                             List<UserActivity> weeklyActivities,
                             List<UserActivity> monthlyActivities,
                             List<UserHourActivity> hourActivities) {
        // Totals start at zero. A past day with no stored or passed summary, or today with no step
        // records, therefore displays zeros.
        int maxAmoungstAll = 0;

        float distances = 0F;
        float calories = 0F;
        int mins = 0;
        int secs = 0;

        final Date day = selectedDate;


        List<UserHourActivity> listuserHourActSteps = new ArrayList<>();
        List<Step> stepsToday = null;

        //call database for calories, active time, distance
        if (!DateUtils.isToday(selectedDate.getTime())) {

            // For past days a stored summary for the date overrides the summary argument. The
            // argument is used only when the query finds none.
            if (DashboardActivityQueries.findSummariesByDay(
                    selectedDate).size() > 0) {
                summary =
                        DashboardActivityQueries.findSummariesByDay(
                                selectedDate).get(0);
            }

            if (summary != null) {
                calories = summary.getTotalCaloriesBurned();
                maxAmoungstAll = summary.getTotalSteps();
                distances = summary.getTotalDistance();

                // Active time is in seconds, so 125 splits into 2 minutes and 5 seconds.
                int secss = summary.getTotalActiveTime();
                mins = secss / 60;
                secs = secss % 60;
            }

        } else {

            // Today's totals come from the day's step records instead, summing steps, active time,
            // active burn and distance across all of them.
            stepsToday = StepDayHelper.getStepsForDay(context, day);


            if (stepsToday != null && stepsToday.size() > 0) {
                int sum = 0;

                int secss = 0;
                float cals = 0;
                float dis = 0;

                for (Step step : stepsToday) {
                    sum += step.getSteps();
                    secss += step.getActiveTime();
                    cals += step.getActiveBurn();
                    dis = dis + (float) step.getDistance();
                }

                maxAmoungstAll = sum;
                mins = secss / 60;
                secs = secss % 60;
                calories = cals;
                distances = dis;
            }
        }

        // Goal-sync checks run with the same total that the summary is built from, before the view
        // is updated.
        updateStepProgress(maxAmoungstAll);

        view.showCalories(calories);
        view.showActiveTime(mins, secs);
        view.showDistance(distances);
        view.showGoals(getCurrentGoal(), getStretchGoal());

        // Charts use the passed hourly list by default. For today, that list is rebuilt from the
        // step records below when StepQueries has a row for the day.
        listuserHourActSteps = hourActivities;
        UserActivity activity = new UserActivity();
        activity.setActivityDate(new Date().getTime());
        activity.setCurrentGoal(getCurrentGoal());

        // Null week or month lists become empty so that today's entry can still be appended.
        if (weeklyActivities == null) {
            weeklyActivities = new ArrayList<>();
        }
        if (monthlyActivities == null) {
            monthlyActivities = new ArrayList<>();
        }

        //check if we were getting steps from database or if we have
        // added steps from sdk
        if (DateUtils.isToday(selectedDate.getTime())) {

            if (StepQueries.findByDay(day) != null) {
                listuserHourActSteps = new ArrayList<>();
                listuserHourActSteps.addAll(UserHourActivity
                        .createFromStepTablesForToday(stepsToday));
            }

            // Today's bar in the week and month charts uses the sum of the hourly entries, not
            // maxAmoungstAll.
            int todayTotalHoursSteps = 0;
            for (int i = 0; i < listuserHourActSteps.size(); i++) {
                todayTotalHoursSteps = todayTotalHoursSteps + listuserHourActSteps.get(i).getSteps();
            }

            //if the last activity is today, set its steps to today's hourly total
            if (weeklyActivities.size() > 0 &&
                    DateUtils.isToday(weeklyActivities.get(weeklyActivities
                            .size() - 1).getActivityDate().getTime())) {
                weeklyActivities.get(weeklyActivities.size() - 1)
                        .setTotalSteps(todayTotalHoursSteps);
            } else { //today's steps not in the list yet, add them
                activity.setTotalSteps(todayTotalHoursSteps);
                weeklyActivities.add(activity);
            }


            if (monthlyActivities.size() > 0 &&
                    DateUtils.isToday(monthlyActivities.get(monthlyActivities
                            .size() - 1).getActivityDate().getTime())) {
                monthlyActivities.get(monthlyActivities.size() - 1)
                        .setTotalSteps(todayTotalHoursSteps);
            } else {
                activity.setTotalSteps(todayTotalHoursSteps);
                monthlyActivities.add(activity);
            }

        }

        view.showHourlyActivities(weeklyActivities, monthlyActivities,
                listuserHourActSteps);
    }

    /**
     * The view first receives the date and four empty lists, and the loader request comes last.
     * The loaded data reaches the view only later, through onResult.
     */
    private void refreshData() {
        final Date day = selectedDate;
        view.showDate(selectedDate);

        //try and sync current user
        syncUserData();

        List<UserActivity> weekActivity = new ArrayList<UserActivity>();
        List<UserActivity> monthActivity = new ArrayList<UserActivity>();
        List<UserHourActivity> userHourActivityList =
                new ArrayList<UserHourActivity>();
        List<UserHourActivity> userHourActivityListGraph =
                new ArrayList<UserHourActivity>();

        view.showActivities(day, weekActivity, monthActivity,
                userHourActivityList, userHourActivityListGraph);
        // 5 is the same code that onResult handles as code 5 for result type 1.
        dateNavigator.loadDashboard(selectedDate, 5);
    }

    /**
     * Lightweight refresh for live device steps. It recomputes only today's totals from stored
     * step records and updates steps, calories, active time, distance and goals, leaving the
     * charts untouched. For any other selected day it does nothing.
     */
    private void fetchDashboardData() {
        int mins = 0;
        int secs = 0;
        float calories = 0f;
        float distances = 0f;

        final Date day = selectedDate;

        Log.d(TAG, "fetchDashboardData: " + day.getTime());

        if (DateUtils.isToday(day.getTime())) {

            List<Step> dbSteps = StepDayHelper.getStepsForDay(context, day);
            int sum = 0;


            if (dbSteps != null && dbSteps.size() > 0) {

                int secss = 0;
                float cals = 0;
                float dis = 0;

                for (Step step : dbSteps) {
                    sum += step.getSteps();
                    secss += step.getActiveTime();
                    cals += step.getActiveBurn();
                    dis = dis + (float) step.getDistance();
                }

                calories = cals;
                mins = secss / 60;
                secs = secss % 60;
                distances = dis;
            }
            updateStepProgress(sum);


            view.showCalories(calories);
            view.showActiveTime(mins, secs);
            view.showDistance(distances);
            view.showGoals(getCurrentGoal(), getStretchGoal());

            UserActivity activity = new UserActivity();
            activity.setActivityDate(new Date().getTime());
            activity.setCurrentGoal(getCurrentGoal());
        }
    }

    /**
     * Today uses the goal currently held in userSettings. A past day uses the CurrentGoal stored
     * for that date, which onResult saves for code 2, and falls back to the settings value when
     * none is found.
     */
    private int getCurrentGoal() {
        int currentGoal;
        if (DateUtils.isToday(selectedDate.getTime())) {
            currentGoal = userSettings.getBaseGoal();
        } else {
            CurrentGoal cGoal =
                    CurrentGoalQueries.findByDate(selectedDate);
            if (cGoal != null) {
                currentGoal = cGoal.getCurrentGoal();
            } else {
                currentGoal = userSettings.getBaseGoal();
            }
        }
        return currentGoal;
    }

    /**
     * Same lookup as getCurrentGoal, but reads the stretch goal.
     */
    private int getStretchGoal() {
        int stretchGoal;
        if (DateUtils.isToday(selectedDate.getTime())) {
            stretchGoal = userSettings.getStretchGoal();
        } else {
            CurrentGoal cGoal =
                    CurrentGoalQueries.findByDate(selectedDate);
            if (cGoal != null) {
                stretchGoal = cGoal.getCurrentStretchGoal();
            } else {
                stretchGoal = userSettings.getStretchGoal();
            }
        }
        return stretchGoal;
    }

    /**
     * Receives steps from the device client registered in start.
     */
    private DeviceStepObserverCallbacks stepObserver =
            new DeviceStepObserverCallbacks() {
                @Override
                public void
                onStep(Step step) {
                    Log.e(TAG, "onStep");
                    try {
                        // Logs the step as JSON. If serialization fails, it logs the timestamp and
                        // step count instead.
                        System.out.println("In Steps **************"
                                + new ObjectMapper().writeValueAsString(step));
                    } catch (JsonProcessingException jpe) {
                        jpe.printStackTrace();
                        System.out.println("In Steps ************** timestamp: " + step.getTimestamp() + ", steps:" + step.getSteps());
                    }
                    // Only steps with a non-negative count, a positive timestamp and a time zone
                    // trigger a refresh. The refresh is handed to view.post2 rather than run here.
                    if (step != null &&
                            step.getSteps() >= 0 &&
                            step.getTimestamp() > 0 &&
                            step.getTimeZone() != null) {
                        view.post2(new Runnable() {
                            @Override
                            public void run() {
                                fetchDashboardData();
                            }
                        });
                    }
                }
            };

    /**
     * 1 is the code that onResult handles by storing the returned user.
     */
    private void syncUserData() {
        syncService.fetchUser(user.getUsername(), 1);
    }

    @Override
    public void start() {
        // Order matters here. user must be loaded before refreshData calls syncUserData, and the
        // presenter subscribes to the relay before refreshData starts requests whose results come
        // back through onResult.
        user = userSettings.getUser();

        deviceClient = new DeviceClient();
        deviceClient.addObserverCallbacks(stepObserver);
        deviceClient.registerClient();
        presenterRouter.subscribe(this);

        refreshData();
    }

    @Override
    public void onResult(Result result) {
        // Local step records for the selected day; the code-5 branch builds hourly entries from
        // them.
        final List<Step> dbcurrentstep = StepDayHelper.getStepsForDay(context,
                selectedDate);

        switch (result.getType()) {

            // Codes match the numbers passed with each request in this class: 1 with fetchUser, 2
            // with fetchDashboard, 4 with fetchRecentActivities and 5 with the loader.
            case 1:
                switch (result.getCode()) {
                    case 1:
                        user = (User) result.getData();
                        // The received user replaces the in-memory user and is saved to
                        // userSettings.
                        userSettings.saveUser(user);
                        break;
                    case 2: {
                        List dataWeek = (List) result.getData();

                        DashboardActivitySummary dberror = new DashboardActivitySummary();

                        List<UserActivity> dbweekfiltered = new ArrayList<UserActivity>();
                        List<UserActivity> dbmonthfiltered = new ArrayList<UserActivity>();
                        List<UserHourActivity> dbHouractivitiesfiltered = new
                                ArrayList<>();
                        DashboardActivitySummary summary = null;

                        // The expected layout is index 0 the summary, 1 the daily activities, 2
                        // the hourly activities and 3 a CurrentGoal. remove(3) takes the goal out
                        // of the result's own list.
                        summary = (DashboardActivitySummary)
                                dataWeek.get(0);

                        List<UserActivity> weeklist =
                                (List<UserActivity>) dataWeek.get(1);

                        List<UserHourActivity> hourlist =
                                (List<UserHourActivity>) dataWeek.get(2);

                        CurrentGoal cGoal =
                                (CurrentGoal) dataWeek.remove(3);
                        // The goal is stamped with the selected day's time before saving, so the
                        // stored record carries that date.
                        cGoal.setTimeStamp(selectedDate.getTime());
                        cGoal.save();

                        int currentgoal = cGoal.getCurrentGoal();
                        int currentstretchgoal = cGoal
                                .getCurrentStretchGoal();

                        view.showGoals(currentgoal, currentstretchgoal);

                        // Both lists are sorted in their elements' natural order before they are
                        // merged with local data.
                        Collections.sort(weeklist);
                        Collections.sort(hourlist);

                        List<Step> currentDaySteps =
                                StepDayHelper.getStepsForDay(context,
                                        selectedDate);
                        List<UserActivity> dbcurrentmergedmonth =
                                new ArrayList<>();
                        List<UserHourActivity> dbcurrentmergedhour =
                                new ArrayList<>();
                        List<StepTable> unsyncedSteps =
                                StepQueries.findUnsyncedByDay
                                        (selectedDate);

                        // Local step records for the day become daily and hourly entries to merge
                        // with the server lists. Unsynced step tables are added to the summary
                        // only when such records exist.
                        if (currentDaySteps != null) {
                            dbcurrentmergedhour.addAll(
                                    UserHourActivity.createFromStepTables
                                            (currentDaySteps));
                            dbcurrentmergedmonth.addAll(UserActivity.createFromStepTables(currentDaySteps));
                            summary.addSteps(unsyncedSteps);
                        }

                        List<UserActivity> mergedactivity =
                                ActivityMerger.mergeActivities(weeklist, dbcurrentmergedmonth);
                        List<UserHourActivity> mergedhouractivity =
                                ActivityMerger.mergeHourActivities(hourlist,
                                        dbcurrentmergedhour);

                        summary.setUsername(user.getUsername());

                        // Hourly activities are saved only for past days. Today's hourly chart is
                        // rebuilt from step records in showSummary.
                        if (!DateUtils.isToday(selectedDate.getTime())) {
                            UserHourActivity.saveUserHourActivities(selectedDate,
                                    mergedhouractivity);
                        }

                        for (UserActivity userActivity :
                                mergedactivity) {
                            userActivity.save();
                        }
                        summary.save();

                        // With exactly 30 daily entries, the week chart gets the last seven,
                        // indices 23 to 29. Any other count passes the empty dbweekfiltered list.
                        // Example: 30 merged days ending today give a week list of the final seven
                        // days.
                        if (mergedactivity != null && mergedactivity.size() == 30) {
                            showSummary(summary, new ArrayList<UserActivity>(mergedactivity.subList(23, 30)), mergedactivity, mergedhouractivity);
                        } else
                            showSummary(summary, dbweekfiltered
                                    , mergedactivity, mergedhouractivity);
                        break;
                    }

                    case 5: {
                        List dataDasboard = (List) result.getData();

                        List<UserActivity> dbweekfilteredFetch = new ArrayList<UserActivity>();
                        List<UserHourActivity> dbHouractivitiesfilteredfetch = new ArrayList<>();

                        List<UserHourActivity> dbcurrentmergedhour =
                                UserHourActivity.createFromStepTables(dbcurrentstep);

                        if (dataDasboard != null) {

                            dbweekfilteredFetch = (List<UserActivity>) dataDasboard.get(0);
                            dbHouractivitiesfilteredfetch = (List<UserHourActivity>) dataDasboard.get(1);
                            DashboardActivitySummary weeklySummary = (DashboardActivitySummary) dataDasboard
                                    .get(2);

                            // For a past day with no stored hourly entries, hourly entries built
                            // from local step records are used and saved instead.
                            if (dbHouractivitiesfilteredfetch.size() == 0 &&
                                    dbcurrentmergedhour.size() > 0 &&
                                    !DateUtils.isToday(selectedDate.getTime())) {
                                dbHouractivitiesfilteredfetch = dbcurrentmergedhour;
                                for (UserHourActivity hourActivity :
                                        dbHouractivitiesfilteredfetch) {
                                    hourActivity.save();

                                }
                            }

                            // A null summary makes showSummary query the stored summary for past
                            // days or sum today's step records.
                            showSummary(null,
                                    new ArrayList<UserActivity>(),
                                    dbweekfilteredFetch,
                                    dbHouractivitiesfilteredfetch);

                            // After the local data is shown, a past day triggers fetchDashboard
                            // with code 2 and today triggers fetchRecentActivities with code 4.
                            if (!DateUtils.isToday(selectedDate.getTime())) {
                                syncService.fetchDashboard(
                                        user.getUsername(),
                                        selectedDate,
                                        2);
                            } else {
                                syncService.fetchRecentActivities(
                                        user.getUsername(),
                                        4);
                            }
                        }
                        break;
                    }

                    case 4: {
                        // Same 30-entry rule as code 2. Only exactly 30 entries yield a seven-day
                        // week list; otherwise the week list stays empty.
                        List<UserActivity> dbmonthfiltered = (List<UserActivity>) result.getData();
                        ArrayList<UserActivity> acitivies = new ArrayList<>();
                        Collections.sort(dbmonthfiltered);
                        if (dbmonthfiltered != null && dbmonthfiltered.size() == 30) {
                            acitivies = new ArrayList<>(dbmonthfiltered.subList(23, 30));
                        }

                        view.showGoals(getCurrentGoal(), getStretchGoal());


                        for (UserActivity userActivity :
                                dbmonthfiltered) {
                            userActivity.save();

                        }

                        // Hourly data comes from the local hourly table for the selected day, not
                        // from this result.
                        showSummary(null,
                                acitivies,
                                dbmonthfiltered,
                                HourlyActivityQueries.findByDay(selectedDate));

                        break;
                    }
                    default:
                        break;
                }
                break;


            case 2:

                // Type 2 is the failure path. Code 314 adds a connection message, and every type-2
                // result then runs the network check.
                if (result.getCode() == 314) {
                    UiHelper.showSnackbar(view.getActivity(),
                            "Unable to connect to " +
                                    "the Level server." +
                                    " " +
                                    "Please try again " +
                                    "later.", null);
                }

                NetworkUtils.checkNetworkOrShowError(
                        FlowManager.getContext(),
                        view.getActivity());

                break;
            default:
                break;
        }
    }

    public void setSelectedDate(Date selectedDate) {
        this.selectedDate = selectedDate;
    }

    @Override
    public void pause() {
        // Sets the shared UserGroups.testMode flag that resume reads, and detaches the device
        // callbacks.
        UserGroups.testMode = true;

        deviceClient.unregisterDeviceCallbacks();

    }

    @Override
    public void resume() {

        // When pause has set the flag, resume shows the current date in the view and clears the
        // flag. selectedDate itself keeps its value.
        if (UserGroups.testMode) {
            Calendar cal = Calendar.getInstance();

            view.showDate(cal.getTime());
            UserGroups.testMode = false;
        }
    }

    @Override
    public void stop() {
        presenterRouter.clear();
    }

    public void goToPreviousDay() {
        // Calendar.add on DAY_OF_MONTH rolls across month and year boundaries; for example, 1
        // March steps back to the last day of February.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(selectedDate);
        calendar.add(Calendar.DAY_OF_MONTH, -1);

        view.showDate(calendar.getTime());

        setSelectedDate(calendar.getTime());
        // Unlike goToNextDay, this also calls view.reloadData before requesting the new day's
        // data.
        view.reloadData();
        dateNavigator.loadDashboard(selectedDate, 5);
    }

    /**
     * Advances selectedDate by one calendar day, shows it and requests that day's data with loader
     * code 5.
     */
    public void goToNextDay() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(selectedDate);
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        selectedDate = calendar.getTime();

        view.showDate(selectedDate);

        dateNavigator.loadDashboard(selectedDate, 5);
    }
}
