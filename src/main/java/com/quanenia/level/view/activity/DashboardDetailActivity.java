/*
 * Displays one day's step count, distance, active time and calories, plus a ViewPager of graph
 * tabs whose adapter holds the selected date, the goals and the activity lists. The presenter
 * pushes data through the DashboardView callbacks, and the arrow buttons ask it to move a day back
 * or forward. The next-day arrow is disabled while the shown date is today. The selected date
 * arrives in the launching intent and is returned with result code 9999 when the user leaves
 * through back or the toolbar home button.
 */
package com.quanenia.level.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.format.DateUtils;
import android.text.style.RelativeSizeSpan;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.quanenia.level.R;
import com.quanenia.level.di.AppComponent;
import com.quanenia.level.model.UserActivity;
import com.quanenia.level.model.UserHourActivity;
import com.quanenia.level.presenter.Presenter;
import com.quanenia.level.presenter.DashboardStepPresenter;
import com.quanenia.level.view.adapter.DashboardPagerAdapter;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Shows one day's steps, distance, time and calories, with graph tabs. The date moves through
 * dashboardStepPresenter, which is created in newPresenter.
 */
public class DashboardDetailActivity extends ToolbarActivity implements DashboardStepPresenter.DashboardView {

    /**
     * The pager adapter is created lazily by showDate or showActivities. Other callbacks reuse
     * whatever adapter is currently set.
     */
    @BindView(R.id.graph_viewpager)
    ViewPager graphViewPager;
    @BindView(R.id.graph_tab)
    TabLayout graphTab;
    @BindView(R.id.date)
    TextView dateTxt;
    @BindView(R.id.completed_distance_text)
    TextView distanceCoveredTxt;
    @BindView(R.id.active_time_txt)
    TextView activeTimeTxt;
    @BindView(R.id.steps_text)
    TextView stepsText;
    @BindView(R.id.calories_burnt)
    TextView caloriesBurntTxt;
    @BindView(R.id.right_date)
    ImageButton nxtBtn;
    @BindView(R.id.dashboard_activity_linear_layout)
    LinearLayout dashboardActivityLinearLayout;
    @BindView(R.id.activity_detail_constraint_layout)
    ConstraintLayout detailActivityConstraintLayout;
    /**
     * Full month name, unpadded day and four-digit year, in the device's default locale captured
     * when the class loads.
     */
    private static final DateFormat dateFormat = new SimpleDateFormat("MMMM d, yyyy", Locale.getDefault());

    /**
     * Starts as the date from the intent and is updated by showDate. It is the date sent back to
     * the caller on exit.
     */
    private Date selectedDate;
    private DashboardStepPresenter dashboardStepPresenter;


    /**
     * dashboardStepPresenter is assigned only through this path. onCreate uses it after super.onCreate
     * returns.
     */
    @Override
    protected Presenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void attachPresenter(AppComponent appComponent, Presenter presenter) {
        // The cast holds because createPresenter always returns a DashboardStepPresenter.
        attachPresenter(appComponent, (DashboardStepPresenter) presenter);
    }

    protected void attachPresenter(AppComponent appComponent, DashboardStepPresenter presenter) {
        // The presenter gets its dependencies from the app component before it is used.
        appComponent.inject(presenter);
    }

    @Override
    public void reloadData() {
        // Restores the dark, clickable next-day arrow. showDate calls it for any date that is not
        // today.
        nxtBtn.setImageResource(R.drawable.right_arrow_dark);
        nxtBtn.setClickable(true);
    }

    @Override
    public void showGoals(int baseGoal, int stretchGoal) {
        // Passes the goals to the adapter that is already attached. No adapter is created here.
        DashboardPagerAdapter adapter = (DashboardPagerAdapter) graphViewPager.getAdapter();
        adapter.setGoals(baseGoal, stretchGoal);
    }

    @Override
    public void showDate(Date date) {
        selectedDate = date;
        // no next day exists after today
        if (DateUtils.isToday(selectedDate.getTime())) {
            // Greys out and disables the next-day arrow.
            checkInactivity();
        } else {
            reloadData();
        }
        dateTxt.setText(dateFormat.format(date));
        DashboardPagerAdapter adapter = (DashboardPagerAdapter) graphViewPager.getAdapter();
        // The adapter is built only on the first date. Later dates just update it, so the pager,
        // its listener and the tabs are set up once.
        if (adapter == null) {
            adapter = new DashboardPagerAdapter(FlowManager.b(), getSupportFragmentManager());
            adapter.setDate(date);
            graphViewPager.setAdapter(adapter);
            // The adapter also listens for page changes, which is why showActivities detaches the
            // old one before replacing it.
            graphViewPager.addOnPageChangeListener(adapter);
            graphTab.setupWithViewPager(graphViewPager);
        } else {
            adapter.setDate(date);
        }
    }

    @Override
    public void showHourlyActivities(List<UserActivity> userActivitiesForWeek,
                                     List<UserActivity> userActivitiesForMonth, List<UserHourActivity> userHourActivities) {
        DashboardPagerAdapter adapter = (DashboardPagerAdapter) graphViewPager.getAdapter();
        adapter.setActivities(userActivitiesForWeek, userActivitiesForMonth, userHourActivities);
    }

    @Override
    public void showActivities(Date selectedDate, List<UserActivity> userActivitiesForWeek,
                               List<UserActivity> userActivitiesForMonth, List<UserHourActivity> userHourActivities, List<UserHourActivity> todaysUserActivitiesForHourFilter) {
        // Keeps two pages on each side of the current one alive, so tab switches do not rebuild
        // them.
        graphViewPager.setOffscreenPageLimit(2);
        DashboardPagerAdapter oldAdapter = (DashboardPagerAdapter) graphViewPager.getAdapter();
        if (oldAdapter != null) {
            // Without this step, the replaced adapter would keep receiving page-change events
            // after it leaves the pager.
            graphViewPager.removeOnPageChangeListener(oldAdapter);
        }
        // Unlike showDate, this always builds a fresh adapter, so every page is rebuilt with the
        // new date and lists. The last list parameter is not passed on.
        DashboardPagerAdapter adapter = new DashboardPagerAdapter(FlowManager.b(), getSupportFragmentManager());
        adapter.setDate(selectedDate);
        adapter.setActivities(userActivitiesForWeek, userActivitiesForMonth, userHourActivities);
        graphViewPager.setAdapter(adapter);
        graphViewPager.addOnPageChangeListener(adapter);
        graphTab.setupWithViewPager(graphViewPager);
    }

    @Override
    public void showDistance(Float distance) {
        // Rounds half-up to two decimals, for example 1.256 becomes 1.26 and 0.004 becomes 0.0.
        Float distanceWithoutUnit = BigDecimal.valueOf(distance.floatValue()).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
        String distanceString = getString(R.string.dashboard_completed_steps_text, distanceWithoutUnit);

        // shrink the unit text that follows the number
        RelativeSizeSpan sizeSpan = new RelativeSizeSpan(0.6f);
        SpannableStringBuilder ssb = new SpannableStringBuilder(distanceString);
        // The span starts at the length of Float.toString of the rounded value, for example
        // "1.26", which gives 4. This assumes the resource string begins with the number written
        // exactly that way, so only the text after it is shrunk.
        ssb.setSpan(sizeSpan, distanceWithoutUnit.toString().length(), distanceString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        distanceCoveredTxt.setText(ssb, TextView.BufferType.SPANNABLE);
    }

    @Override
    public void showActiveTime(long hours, long mins) {
        String noHoursFormat = "%01d:%02d";
        String yesHoursFormat = "%02d:%02d";
        // Hours 0 to 9 print without padding and larger values use two digits, for example 3 h 5
        // min gives "3:05" and 12 h 7 min gives "12:07". Minutes are always zero-padded to two
        // digits.
        String activeTimeFormat = hours >= 0 && hours < 10 ? noHoursFormat : yesHoursFormat;
        activeTimeTxt.setText(String.format(Locale.getDefault(), activeTimeFormat, hours, mins));
    }


    @Override
    public void showCalories(Float calories) {
        // Rounds to a whole number, for example 123.6 becomes "124". The resource string is parsed
        // as HTML, so it may carry markup.
        String formattedCalories = String.format(Locale.getDefault(), "%.0f", calories);
        caloriesBurntTxt.setText(Html.fromHtml(getString(R.string.dashboard_calories_burned_text,
                formattedCalories)));
    }

    @Override
    public void showSteps(Integer steps) {
        // A null count would display as the text "null".
        String stepsText1 = String.valueOf(steps);
        stepsText.setText(stepsText1);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard_detail);
        ButterKnife.bind(this);

        // The launching intent must carry a Date under "selectedDate". Without extras, getExtras
        // returns null and this line throws.
        selectedDate = (Date) getIntent().getExtras().get("selectedDate");
        // The presenter already exists at this point because super.onCreate ran createPresenter.
        dashboardStepPresenter.setSelectedDate(selectedDate);

        // Recolours only the direct TextView children of the constraint layout. Views nested
        // inside child layouts keep their own colour.
        for (int i = 0; i < detailActivityConstraintLayout.getChildCount(); i++) {
            View child = detailActivityConstraintLayout.getChildAt(i);
            if (child instanceof TextView) {
                TextView tv = (TextView) child;
                tv.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.dark_gray));
            }
        }
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void post2(Runnable runnable) {
        // runOnUiThread runs the task at once when called on the UI thread, and otherwise posts it
        // to that thread.
        runOnUiThread(runnable);
    }

    @OnClick(R.id.right_date)
    void nextDateClicked() {
        // Date navigation is owned by the presenter. This activity only forwards the tap.
        dashboardStepPresenter.goToNextDay();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The toolbar's home button returns the same result as the back key, so the caller gets
        // the date either way.
        if (id == android.R.id.home) {
            Intent intent = new Intent();
            intent.putExtra("selectedDate", selectedDate);
            setResult(9999, intent);
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("selectedDate", selectedDate);
        // The result is set before super.onBackPressed finishes the activity, so the caller
        // receives it.
        setResult(9999, intent);

        super.onBackPressed();
    }

    @OnClick(R.id.left_date)
    void previousDateClicked() {
        dashboardStepPresenter.goToPreviousDay();
    }

    protected DashboardStepPresenter newPresenter() {
        // The presenter keeps this activity as its view, and dashboardStepPresenter is the field
        // the click handlers use.
        dashboardStepPresenter = new DashboardStepPresenter(
                getBaseContext(),
                this
        );
        return dashboardStepPresenter;
    }

    /**
     * Called for today's date: there is no later day to move to, so the arrow is greyed and stops
     * taking clicks.
     */
    public void checkInactivity() {
        nxtBtn.setImageResource(R.drawable.right_arrow_grey);
        nxtBtn.setClickable(false);
    }

}
