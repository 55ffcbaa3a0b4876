/*
 * Drives the dashboard screen: it works out the goals and activity totals for the shown day and
 * pushes them into DashboardView. start attaches a DeviceClient and subscribes to
 * presenterRegistry. resume zeroes the screen, asks syncService for the profile and fetches the
 * day's data. Requests carry integer codes (1 profile, 2 summary and goal, 4 current goal), and
 * the replies come back through onResult, which switches on the result type and code. Today's
 * totals are summed from locally stored steps; past days use a server summary merged with unsynced
 * local steps. The shown day lives in the shared calendar field, which the date buttons move.
 */
package com.quanenia.level.presenter;

import com.quanenia.level.levelandroidsdk.ble.LevelDevice;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.preference.PreferenceManager;
import android.support.v4.content.ContextCompat;
import android.text.format.DateUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.quanenia.level.UserGroups;
import com.quanenia.level.R;
import com.quanenia.level.api.ApiClient;
import com.quanenia.level.data.UserSessionStore;
import com.quanenia.level.events.Result;
import com.quanenia.level.events.ResultCallback;
import com.quanenia.level.events.ResultRelay;
import com.quanenia.level.leveldatabase.query.BaseQueries;
import com.quanenia.level.leveldatabase.query.CurrentGoalQueries;
import com.quanenia.level.leveldatabase.query.DashboardActivityQueries;
import com.quanenia.level.leveldatabase.query.StepDayHelper;
import com.quanenia.level.leveldatabase.query.StepQueries;
import com.quanenia.level.levelandroidsdk.ble.helper.SharedPreferencesHelper;
import com.quanenia.level.levelandroidsdk.ble.model.DeviceClient;
import com.quanenia.level.levelandroidsdk.ble.model.Step;
import com.quanenia.level.levelandroidsdk.ble.model.observer.BleObserversCallbacks;
import com.quanenia.level.levelandroidsdk.ble.model.observer.DeviceStateObserverCallbacks;
import com.quanenia.level.levelandroidsdk.ble.model.observer.DeviceStepObserverCallbacks;
import com.quanenia.level.levelandroidsdk.model.LevelUser;
import com.quanenia.level.levelandroidsdk.model.constants.Gender;
import com.quanenia.level.model.CurrentGoal;
import com.quanenia.level.model.DashboardActivitySummary;
import com.quanenia.level.model.StepTable;
import com.quanenia.level.model.User;
import com.quanenia.level.model.event.UserRefreshEvent;
import com.quanenia.level.networkandgpshandler.NetworkUtils;
import com.quanenia.level.services.DonationPrefs;
import com.quanenia.level.view.activity.SplashActivity;
import com.quanenia.level.widget.TSnackbar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DashboardPresenter implements ResultCallback, Presenter {

    private static final String TAG = DashboardPresenter.class.getSimpleName();
    /**
     * The constructor does not set these. syncService, userRepository and presenterRegistry must
     * be assigned before start. Only userRepository is created in resume if it is still null.
     */
    ApiClient syncService;
    UserSessionStore userRepository;
    ResultRelay presenterRegistry;
    DeviceClient deviceClient;
    /**
     * Assigned only once the donation dialog's container has been laid out. The dialog's OK button
     * terminates it.
     */
    com.github.jinatonic.confetti.ConfettiManager confettiManager;
    private DashboardView view;
    /**
     * Holds the shown day. It is null until setCurrentDate or loadDashboardData sets it, and
     * fetchDashboardData, updateStepCount and the date buttons read it without a null check, so
     * one of those two must run first.
     */
    private Calendar calendar;
    /**
     * The last total computed by updateActivityData. onResult reuses it to recheck the goal
     * milestones when a new goal arrives.
     */
    private int stepCount;
    private User user;
    private SimpleDateFormat dateFormat = new SimpleDateFormat(
            "MM/dd/yyyy", Locale.US);
    /**
     * Only onAccessCodeRequired acts; it asks the view for the access code dialog.
     */
    private DeviceStateObserverCallbacks deviceStateCallbacks = new DeviceStateObserverCallbacks() {
        @Override
        public void onConnected() {

        }

        @Override
        public void onDeviceReady() {

        }

        @Override
        public void onAccessCodeRequired() {
            Log.d(TAG, "fire the torpedo");
            view.showAccessCodeDialog();
        }

        @Override
        public void onAccessCodeAccepted() {

        }

        @Override
        public void onAccessCodeFailed() {

        }

        @Override
        public void onAccessCodeCodeNotNeeded() {

        }

        @Override
        public void onDisconnect() {

        }
    };
    private final Context context;
    /**
     * A missing adapter and an adapter that is switched off both lead to the same Bluetooth error
     * on the view.
     */
    private BleObserversCallbacks bleCallbacks = new BleObserversCallbacks() {

        @Override
        public void onBluetoothNotOn() {
            view.showBluetoothError();
        }

        @Override
        public void onBluetoothNotAvailable() {
            view.showBluetoothError();

        }
    };
    /**
     * Prevents duplicate goal requests. It is set when a code-4 request is sent and cleared when
     * that request succeeds or when any error result arrives, so the goal and stretch-goal lookups
     * called back to back send at most one request.
     */
    private boolean goalErrorReported = false;
    /**
     * The day the outstanding goal request was made for. The reply is stamped with this value,
     * because calendar may have moved to another day before the reply arrives.
     */
    private long goalRequestTimeInMillis;
    private DeviceStepObserverCallbacks stepCallbacks = new DeviceStepObserverCallbacks() {
        @Override
        public void onStep(final Step step) {

            Log.e(TAG, "onStep");
            try {
                System.out.println("In Steps **************" + new ObjectMapper().writeValueAsString(step));
            } catch (JsonProcessingException e) {
                e.printStackTrace();
                System.out.println("In Steps ************** timestamp: " + step.getTimestamp() + ", steps:" + step.getSteps());
            }
            // A step triggers a refresh only if its count is not negative, its timestamp is
            // positive, it has a time zone and the view is active. The refresh is handed to the
            // view through postRunnable instead of running on the callback's thread.
            if (step != null && step.getSteps() >= 0 && step.getTimestamp() > 0 && step.getTimeZone() != null && view.isViewActive()) {
                view.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        fetchDashboardData();
                    }
                });
            }

        }
    };

    public DashboardPresenter(Context context, DashboardView view) {
        this.view = view;
        this.context = context;
    }

    /**
     * Shows the step count for the current date. For today, reaching the encouragement, daily or stretch goal
     * calls SplashActivity.resetPeriodicSync() at most once per day for each of them.
     *
     * @param steps the step count for the current day.
     */
    private void updateStepCount(int steps) {

        // Each key stores when that milestone last reset the periodic sync. The default 0 is never
        // today, so a milestone that has never fired counts as pending.
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(FlowManager.getContext());
        long encouragementSyncTime = sharedPreferences.getLong("ENCOURAGEMENT_SYNC_TIME", 0);
        long dailyGoalSyncTime = sharedPreferences.getLong("DAILY_GOAL_SYNC_TIME", 0);
        long stretchGoalSyncTime = sharedPreferences.getLong("STRETCH_GOAL_SYNC_TIME", 0);

        // Example with encouragement 3000, base goal 6000 and stretch goal 10000: 7000 steps today
        // fires the first two blocks and stamps both with the current time, and a later call the
        // same day with 8000 steps fires neither. Only the stretch milestone is still pending.
        if (DateUtils.isToday(calendar.getTimeInMillis()) &&
                steps >= user.getEncouragement() && !DateUtils.isToday(encouragementSyncTime)) {
            SplashActivity.resetPeriodicSync();
            sharedPreferences.edit().putLong("ENCOURAGEMENT_SYNC_TIME", new java.util.Date().getTime()).apply();
        }
        if (DateUtils.isToday(calendar.getTimeInMillis()) &&
                steps >= user.getBaseGoal() && !DateUtils.isToday(dailyGoalSyncTime)) {
            SplashActivity.resetPeriodicSync();
            sharedPreferences.edit().putLong("DAILY_GOAL_SYNC_TIME", new java.util.Date().getTime()).apply();
        }
        if (DateUtils.isToday(calendar.getTimeInMillis()) &&
                steps >= user.getStretchGoal() && !DateUtils.isToday(stretchGoalSyncTime)) {
            SplashActivity.resetPeriodicSync();
            sharedPreferences.edit().putLong("STRETCH_GOAL_SYNC_TIME", new java.util.Date().getTime()).apply();
        }
        // Runs for past days too; the milestone checks above only apply when the shown day is
        // today.
        view.setStepCount(steps);
    }

    private void showConfetti(ViewGroup decorView, Context context) {
        confettiManager = com.github.jinatonic.confetti.CommonConfetti.rainingConfetti(decorView,
                new int[]{
                        Color.WHITE,
                        ContextCompat.getColor(context, R.color.sky_blue),
                        Color.YELLOW,
                        Color.GREEN,
                        ContextCompat.getColor(context, R.color.red_pink),
                        ContextCompat.getColor(context, R.color.teal),
                        ContextCompat.getColor(context, R.color.teal_dark),
                        ContextCompat.getColor(context, R.color.dark_orange)}).infinite();
    }

    /**
     * Picks the data source for the shown day. A past day with a summary uses the summary. Today,
     * or a past day without a summary, sums the local steps when there are any. Otherwise any
     * summary is used. For example, today with local entries of 1200 and 800 steps shows 2000.
     */
    private void updateActivityData(DashboardActivitySummary summary) {
        Date currentDate = calendar.getTime();
        int minutes = 0;
        int hours = 0;
        float calories = 0;
        float distance = 0;
        // Reset on the field, so a day without data shows 0 and onResult skips its milestone
        // recheck.
        stepCount = 0;
        Log.d("UpdateActivityData", "Before steps are " + stepCount + " for " + currentDate);
        List<Step> stepList = StepDayHelper.getStepsForDay(context, currentDate);
        if (!DateUtils.isToday(calendar.getTimeInMillis()) && summary != null) {
            calories = (float) summary.getTotalCaloriesBurned();
            stepCount = summary.getTotalSteps();
            distance = (float) summary.getTotalDistance();
            hours = summary.getTotalActiveTime();
        } else if (stepList != null && stepList.size() > 0) {
            for (Step step : stepList) {

                stepCount += step.getSteps();

                hours += step.getActiveTime();

                calories += step.getActiveBurn();

                distance += step.getDistance();

            }
        } else if (summary != null) {
            calories = (float) summary.getTotalCaloriesBurned();
            stepCount = summary.getTotalSteps();
            distance = (float) summary.getTotalDistance();
            hours = summary.getTotalActiveTime();
        }
        // The summed active time is split as minutes: a total of 135 becomes 2 hours and 15
        // minutes.
        minutes = hours % 60;
        hours = hours / 60;
        updateStepCount(stepCount);
        view.setCaloriesBurned(calories);
        view.setCharityProgress(hours, minutes);
        view.setDistance(distance);
        Log.d("UpdateActivityData", "After steps are " + stepCount);
    }

    /**
     * Sets calendar to now if it is still null, zeroes every figure on the screen and shows the
     * stored goals when they are positive. A missing goal sends a code-4 request through the
     * lookups. user must already be loaded.
     */
    private void loadDashboardData() {
        Log.d(TAG, "getDashboardData");
        if (calendar == null) {
            calendar = Calendar.getInstance();
        }
        Date currentDate = calendar.getTime();
        view.setDate(currentDate);
        view.showToast(user.getCharity(), user.getCharityPoints());
        view.resetDashboard();
        view.setCharityProgress(0, 0);
        // Also runs the milestone checks; with 0 steps a milestone fires only if the user's value
        // for it is 0 or less.
        updateStepCount(0);
        view.setCaloriesBurned(0.0F);
        view.setDistance(0.0F);
        int currentGoal = getCurrentGoalValue();
        if (currentGoal > 0) {
            view.setDailyGoal(currentGoal);
        }
        currentGoal = getCurrentStretchGoalValue();
        if (currentGoal > 0) {
            view.setStretchGoal(currentGoal);
        }
    }

    /**
     * For a past day, this calls cancelRequest(2) and then asks the server for that day's summary
     * and goal under code 2; onResult stores the reply and shows it. For today, no request is sent
     * and the totals come straight from the local steps.
     */
    private void fetchDashboardData() {
        Log.d(TAG, "fetchDashboardData: " + calendar.getTime());
        if (!DateUtils.isToday(calendar.getTimeInMillis())) {
            // 2: summary and goal request
            syncService.cancelRequest(2);
            syncService.fetchSummaryAndGoal(user.getUsername(), calendar.getTime(), 2);
        } else {
            Log.d(TAG, "LOADING steps for today!!");
            updateActivityData(null);
        }
    }

    /**
     * Shows a past day from the summary cached in the local database, through a callback, while
     * the server request is still pending. Today goes straight to the local steps. Only
     * onPreviousDateClicked calls this.
     */
    private void loadSummaryForDate() {
        Date currentDate = calendar.getTime();
        if (!DateUtils.isToday(currentDate.getTime())) {
            DashboardActivityQueries.loadSummaryByDay(currentDate, new BaseQueries.ResultListener<DashboardActivitySummary>() {
                @Override
                public void onResult(DashboardActivitySummary summary) {
                    updateActivityData(summary);
                }
            });
        } else {
            updateActivityData(null);
        }
    }

    /**
     * Returns -1 when no goal is stored for the shown day, and callers then leave the view's goal
     * unchanged. The first miss records the day and sends one code-4 request.
     */
    private int getCurrentGoalValue() {
        int goalValue = -1;
        CurrentGoal goal = CurrentGoalQueries.findByDate(this.calendar.getTime());
        if (goal == null) {

            if (!goalErrorReported) {
                goalErrorReported = true;
                goalRequestTimeInMillis = this.calendar.getTimeInMillis();
                // 4: current goal request
                syncService.fetchCurrentGoal(user.getUsername(),
                        4, dateFormat.format(this.calendar.getTime()));
            }
        } else {
            goalValue = goal.getCurrentGoal();
        }
        return goalValue;
    }

    /**
     * Same lookup as getCurrentGoalValue, but returns the stretch value. Because it runs right
     * after getCurrentGoalValue, a miss here usually finds the flag already set and sends nothing.
     */
    private int getCurrentStretchGoalValue() {
        int stretchGoalValue = -1;
        CurrentGoal goal = CurrentGoalQueries.findByDate(this.calendar.getTime());
        if (goal == null) {

            if (!goalErrorReported) {
                goalErrorReported = true;
                goalRequestTimeInMillis = this.calendar.getTimeInMillis();

                // 4: current goal request
                syncService.fetchCurrentGoal(user.getUsername(),
                        4, dateFormat.format(this.calendar.getTime()));
            }
        } else {
            stretchGoalValue = goal.getCurrentStretchGoal();
        }
        return stretchGoalValue;
    }

    /**
     * Attaches the three observer sets before registerClient, writes "false" to the device's
     * user-disconnect flag and subscribes to presenterRegistry so that onResult receives replies.
     * If a user is stored, their profile is copied into a LevelUser for the device. The connect
     * prompt appears only when the user is also logged in.
     */
    @Override
    public void start() {
        Log.d(TAG, "creating device client $$!!@@");
        deviceClient = new DeviceClient();
        deviceClient.addObserverCallbacks(deviceStateCallbacks);
        deviceClient.addObserverCallbacks(bleCallbacks);
        deviceClient.addObserverCallbacks(stepCallbacks);
        deviceClient.registerClient();
        SharedPreferencesHelper.saveString(FlowManager.getContext(), LevelDevice.USER_DISCONNECT_FLAG, Boolean.FALSE.toString());
        presenterRegistry.subscribe(this);

        user = userRepository.getUser();
        if (user != null) {
            LevelUser levelUser = new LevelUser();
            levelUser.setBirthdate(user.birthDateAsDate());
            levelUser.setBaseGoal(user.getBaseGoal());
            levelUser.setGender(Gender.getByName(user.getGender()));
            levelUser.setHeightFeet(user.getHeightFeet());
            levelUser.setHeightInches(user.getHeightInches());
            levelUser.setStretchGoal(user.getStretchGoal());
            levelUser.setUsername(user.getUsername());
            levelUser.setWeightLbs(user.getWeightLbs());
            deviceClient.setUser(levelUser);
            if (userRepository.isLoggedIn()) {
                view.showConnectPrompt();
            }
        }

    }

    /**
     * Shows the dialog at the top of the window, lowered by the action bar height when the theme
     * defines one, without dimming, and it cannot be closed by touching outside. The donation flag
     * is set back to false right after the dialog appears. context is later cast to Activity, so
     * it must be one.
     */
    public void showDonationDialog(final Context context) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dashboard_congratulations_donation_layout);
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.getWindow().setBackgroundDrawable(ContextCompat.getDrawable(FlowManager.getContext(), R.drawable.dialog_round_corner_background));
        Button okButton = (Button) dialog.findViewById(R.id.ok_button);
        final View parentContainer = dialog.findViewById(R.id.donation_dialog_container);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.gravity = Gravity.TOP;
        TypedValue tv = new TypedValue();
        if (context.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
            lp.y = TypedValue.complexToDimensionPixelSize(tv.data, context.getResources().getDisplayMetrics());
        }
        lp.windowAnimations = R.style.dialog_animation;
        dialog.getWindow().setAttributes(lp);

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confettiManager.terminate();
                dialog.dismiss();
            }
        });

        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        DonationPrefs.setDonationMade(context, false);

        // Waits for the first layout pass; the listener removes itself, so confetti starts only
        // once per dialog.
        parentContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // removeOnGlobalLayoutListener exists from API 16 on, and older releases only have
                // removeGlobalOnLayoutListener.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    parentContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    parentContainer.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
                View decorView = ((Activity) context).getWindow().getDecorView();
                View rootView = decorView.getRootView();
                rootView.bringToFront();
                showConfetti((ViewGroup) rootView, context);
            }
        });


    }

    /**
     * Type 1 means success and type 2 means error. The code is the integer that this class passed
     * to the syncService call, so each reply is routed back to the request that produced it.
     */
    @Override
    public void onResult(Result result) {

        Log.d(TAG, "onEvent: " + result + " - " + result.getCode());

        switch (result.getType()) {
            case 1: // success
                switch (result.getCode()) {
                    case 1: // user profile
                        user = (User) result.getData();
                        // The reply replaces both the in-memory user and the stored copy.
                        userRepository.saveUser(user);
                        view.showToast(user.getCharity(), user.getCharityPoints());
                        break;

                    case 4: // current goal
                        // The goal is stamped with the date it was requested for.
                        CurrentGoal currentGoal = (CurrentGoal) result.getData();
                        currentGoal.setTimeStamp(goalRequestTimeInMillis);
                        currentGoal.save();
                        int goalValue = currentGoal.getCurrentGoal();
                        int stretchGoalValue = currentGoal.getCurrentStretchGoal();
                        userRepository.setGoals(goalValue, stretchGoalValue);
                        // Only updates the view if the reply is for the day still shown. If the
                        // user has moved to another day in the meantime, the goal is saved but not
                        // displayed.
                        if (dateFormat.format(new Date(goalRequestTimeInMillis)).equals(dateFormat.format(calendar.getTime()))) {
                            view.setDailyGoal(goalValue);
                            view.setStretchGoal(stretchGoalValue);
                        }
                        // Rechecks the milestones against the new goals using the last computed
                        // total.
                        if (stepCount > 0)
                            updateStepCount(stepCount);
                        // Allows the next missing goal to be requested.
                        goalErrorReported = false;
                        break;

                    case 2: // activity summary, optionally followed by the goal
                        List<Object> data = (List<Object>) result.getData();
                        // Index 0 holds the summary, and index 1, when present, holds that day's
                        // goal; remove(1) leaves only the summary. This goal is stamped with the
                        // currently shown day, not with goalRequestTimeInMillis.
                        if (data.size() == 2) {
                            CurrentGoal goal = (CurrentGoal) data.remove(1);
                            goal.setTimeStamp(calendar.getTimeInMillis());
                            goal.save();
                            int value = goal.getCurrentGoal();
                            int stretchGoal = goal.getCurrentStretchGoal();
                            view.setDailyGoal(value);
                            view.setStretchGoal(stretchGoal);
                        }
                        DashboardActivitySummary activitySummary = (DashboardActivitySummary) data.get(0);
                        // Adds local steps for the day that have not been synced yet, so the
                        // summary also counts steps the server has not received.
                        List<StepTable> stepTables = StepQueries.findUnsyncedByDay(calendar.getTime());
                        if (stepTables != null && !stepTables.isEmpty()) {
                            activitySummary.addSteps(stepTables);
                        }
                        // A summary without a date is given midnight of the shown day before it is
                        // saved.
                        if (activitySummary.getActivityDate() == 0) {
                            Calendar tempCal = Calendar.getInstance();
                            tempCal.setTime(calendar.getTime());
                            tempCal.set(Calendar.HOUR_OF_DAY, 0);
                            tempCal.set(Calendar.MINUTE, 0);
                            tempCal.set(Calendar.SECOND, 0);
                            tempCal.set(Calendar.MILLISECOND, 0);
                            activitySummary.setActivityDate(tempCal.getTimeInMillis());
                        }
                        activitySummary.save();
                        // The summary is saved even when the view is inactive; only the screen
                        // update is skipped.
                        if (view.isViewActive()) {
                            updateActivityData(activitySummary);
                        }
                        break;


                }
                break;

            // The connection snackbar appears only when the network is up and the code is 314.
            // When the network is down, checkNetworkOrShowError has already shown the no-internet
            // message.
            case 2: // error
                goalErrorReported = false;
                if (NetworkUtils.checkNetworkOrShowError(FlowManager.getContext(),
                        view.getHostActivity()) && result.getCode() == 314) {
                    view.showSnackbar("Unable to connect to the Level server. Please try again later.", null);
                }
                break;
        }
    }

    /**
     * Replaces calendar with a new instance but loads nothing; the caller must trigger a refresh.
     */
    public void setCurrentDate(Date date) {
        this.calendar = Calendar.getInstance();
        calendar.setTime(date);
    }

    public void setUserSyncEnabled(boolean syncEnabled) {
        userRepository.setLoggedIn(syncEnabled);
    }

    /**
     * Setting testMode makes the next resume reset the shown day to the current date. This also
     * unregisters the device callbacks and the EventBus subscription.
     */
    @Override
    public void pause() {
        UserGroups.testMode = true;
        deviceClient.unregisterDeviceCallbacks();
        EventBus.getDefault().unregister(this);
    }

    /**
     * loadDashboardData runs with the user loaded earlier, and only afterwards is the user reread
     * from the repository. Day data is fetched only while the session has not expired. The
     * EventBus registration is made only when a user exists.
     */
    @Override
    public void resume() {
        if (UserGroups.testMode) {
            calendar = Calendar.getInstance();
            Date currentDate = calendar.getTime();
            view.setDate(currentDate);
            UserGroups.testMode = false;
        }
        if (userRepository == null) {
            userRepository = UserSessionStore.create(FlowManager.getContext());
        }
        // Everything below needs a user loaded by start or onResult. Without one, resume only
        // resets the date.
        if (user != null) {

            loadDashboardData();

            refreshUserData();
            deviceClient.registerClient();
            user = userRepository.getUser();
            if (!userRepository.isSessionExpired()) {
                fetchDashboardData();
            }

            EventBus.getDefault().register(this);
        }

    }

    /**
     * Removes the device callbacks and clears presenterRegistry. resume registers the device
     * client again, but the registry subscription is only made again in start.
     */
    @Override
    public void stop() {
        deviceClient.unregisterDeviceCallbacks();
        presenterRegistry.clear();
    }

    /**
     * Reloads the profile and the shown day's data, as resume does; today comes from local steps.
     */
    public void updateToday() {
        if (user != null) {
            refreshUserData();
            fetchDashboardData();
        }
    }

    /**
     * user must be non-null; the reply arrives in onResult as code 1.
     */
    public void refreshUserData() {
        // 1: user profile request
        syncService.fetchUser(user.getUsername(), 1);
    }

    /**
     * Moves back one day, shows that day's stored goals and clears the progress. The cached local
     * summary then fills the screen, and the server request refreshes it.
     */
    public void onPreviousDateClicked() {
        Log.d(TAG, "onPreviousDateClicked");
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        view.setDate(calendar.getTime());
        int currentGoal = getCurrentGoalValue();
        if (currentGoal > 0) {
            view.setDailyGoal(currentGoal);
        }
        currentGoal = getCurrentStretchGoalValue();
        if (currentGoal > 0) {
            view.setStretchGoal(currentGoal);
        }
        view.resetProgress();
        loadSummaryForDate();
        fetchDashboardData();
    }

    /**
     * Moves forward one day without reading the cached summary or resetting the progress. When
     * this lands on today, the view's updateToday runs as well.
     */
    public void onNextDateClicked() {
        Log.d(TAG, "onNextDateClicked: " + calendar.getTime());
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        view.setDate(calendar.getTime());
        int currentGoal = getCurrentGoalValue();
        if (currentGoal > 0) {
            view.setDailyGoal(currentGoal);
        }
        currentGoal = getCurrentStretchGoalValue();
        if (currentGoal > 0) {
            view.setStretchGoal(currentGoal);
        }
        fetchDashboardData();
        if (DateUtils.isToday(calendar.getTimeInMillis())) {
            view.updateToday();
        }
    }

    /**
     * Called through the EventBus when a {@link UserRefreshEvent} is posted; reloads the user profile.
     *
     * @param event the posted {@link com.quanenia.level.model.event.UserRefreshEvent UserRefreshEvent}
     */
    @SuppressWarnings("unused")
    @Subscribe
    public void refreshUser(UserRefreshEvent event) {
        Log.d(TAG, "refreshing User NOwS!!!");
        refreshUserData();
    }

    /**
     * Implemented by the dashboard screen. setCharityProgress receives hours and minutes; showToast
     * the charity name and points.
     */
    public interface DashboardView {
        void setDailyGoal(int value);

        void setCharityProgress(long hours, long minutes);

        void setCaloriesBurned(Float calories);

        void setStretchGoal(int stretchValue);

        void setStepCount(Integer stepCount);

        void showToast(String msg, int duration);

        void showSnackbar(String message, TSnackbar.SnackbarCallback callback);

        void showConnectPrompt();

        void showAccessCodeDialog();

        void showBluetoothError();

        void setDate(Date date);

        void resetDashboard();

        void setDistance(Float distance);

        /**
         * Used to run the refresh that a device step event triggers.
         */
        void postRunnable(Runnable runnable);

        void resetProgress();

        void updateToday();

        /**
         * Gates both the refresh after a device step and the screen update after a code-2 reply.
         */
        boolean isViewActive();

        /**
         * Hosts the no-internet snackbar shown on error results.
         */
        Activity getHostActivity();
    }
}
