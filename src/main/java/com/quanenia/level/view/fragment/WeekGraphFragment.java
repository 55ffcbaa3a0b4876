/*
 * Draws a seven-day step chart with day-of-week labels under it. onCreate reads the end date, the
 * week's activity list and an adapter name from the arguments. Once the views are bound,
 * onViewCreated calls updateWeekChart. That method builds a ChartConfig, has ChartDataFactory turn
 * it into barChart's data set, and, when a date is present, writes one day name into each label.
 * When the adapter name equals FriendProfilePagerAdapter's simple name, the axis and the labels
 * are drawn white.
 */
package com.quanenia.level.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quanenia.level.R;
import com.quanenia.level.model.UserActivity;
import com.quanenia.level.view.adapter.FriendProfilePagerAdapter;
import com.quanenia.level.widget.graph.BarChartView;
import com.quanenia.level.widget.graph.BarDataSet;
import com.quanenia.level.widget.graph.ChartConfig;
import com.quanenia.level.widget.graph.ChartDataFactory;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class WeekGraphFragment extends Fragment {

    @BindView(R.id.steps_chart)
    BarChartView barChart;

    @BindView(R.id.xAxis)
    View xAxisView;

    /**
     * Shared by all instances and created with the default locale when the class loads.
     */
    private static final DateFormat dayFormat = new SimpleDateFormat("EEEEE", Locale.getDefault());

    private List<UserActivity> weekActivity;
    private Date date;
    private String adapterName = "";

    private void updateWeekChart(List<UserActivity> userActivities) {

        int labelColor = R.color.dashboardColor;
        // The null check is needed because getSerializable returns null when the Adapter argument
        // is absent.
        if (adapterName != null && adapterName.equals(FriendProfilePagerAdapter.class.getSimpleName())) {
            labelColor = R.color.white;

            xAxisView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
        }

        ChartConfig chartConfig = new ChartConfig();

        chartConfig.setDate(date);
        chartConfig.setActivities(userActivities);
        chartConfig.setDayCount(7);
        chartConfig.setDefaultColor(labelColor);
        chartConfig.setBaseGoalColor(R.color.teal);
        chartConfig.setStretchGoalColor(R.color.citrus);

        BarDataSet barDataSet = ChartDataFactory.createDataSet(chartConfig);

        barChart.setDataSet(barDataSet);

        // Use the calendar values of the chart to set the XAxis labels
        if (date != null) {
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);

            // Subtract 6 days from today to start at the left-most column (today is right-most in cal)
            cal.add(Calendar.DATE, -6);

            // Change the textcolor for some special adapters
            ViewGroup labels = ButterKnife.findById(getView(), R.id.day_labels);

            // Labels are filled from left to right, each one day later than the last; with seven
            // labels the last shows date itself, so a Wednesday date gives Thursday through
            // Wednesday.
            int count = labels.getChildCount();
            for (int i = 0; i < count; i++) {
                TextView view = (TextView) labels.getChildAt(i);
                if (adapterName != null && adapterName.equals(FriendProfilePagerAdapter.class.getSimpleName())) {
                    view.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                }
                view.setText(dayFormat.format(cal.getTime()));
                cal.add(Calendar.DATE, 1);
            }
        }
    }

    public WeekGraphFragment() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Stays an empty list when there are no arguments; otherwise it is replaced by whatever
        // weekUserActivity holds.
        weekActivity = new ArrayList<>();

        Bundle args = getArguments();
        if (args != null) {

            date = (Date) args.getSerializable("date");
            weekActivity = (List<UserActivity>) args.getSerializable("weekUserActivity");
            adapterName = (String) args.getSerializable("Adapter");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dashboard_graph_week, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Called here because barChart, xAxisView and getView are only available after
        // onCreateView.
        updateWeekChart(weekActivity);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }
}
