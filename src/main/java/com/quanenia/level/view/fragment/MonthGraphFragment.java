/*
 * Draws a thirty-day bar chart from the date and activity list in the fragment arguments, then
 * writes a date into each label view under it. onCreate reads the arguments, onCreateView finds
 * the chart, and onViewCreated builds a ChartConfig that ChartDataFactory turns into the chart's
 * data set. The dates are spread evenly over the thirty days, so the number of label views in the
 * layout decides how many dates appear.
 */
package com.quanenia.level.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quanenia.level.R;
import com.quanenia.level.model.UserActivity;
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

/**
 * Shows a thirty-day bar chart ending on date, labelled with its first and last day.
 */
public class MonthGraphFragment extends Fragment {

    /**
     * Also sets the label span: the first label falls DAY_COUNT - 1 days before date.
     */
    private static final int DAY_COUNT = 30;

    private static final DateFormat dayFormat = new SimpleDateFormat("MMM d", Locale.getDefault());

    BarChartView barChart;

    private List<UserActivity> monthActivity;
    private Date date;

    private void updateMonthChart(List<UserActivity> userActivities) {
        ChartConfig chartConfig = new ChartConfig();

        // date is null when no arguments were given; the chart is still built, but the labels keep
        // their layout text.
        chartConfig.setDate(date);
        chartConfig.setActivities(userActivities);
        chartConfig.setDayCount(DAY_COUNT);
        chartConfig.setDefaultColor(R.color.dashboardColor);
        chartConfig.setBaseGoalColor(R.color.teal);
        chartConfig.setStretchGoalColor(R.color.citrus);

        BarDataSet barDataSet = ChartDataFactory.createDataSet(chartConfig);

        barChart.setDataSet(barDataSet);

        // The labels run from the left-most column to date, evenly apart.
        if (date != null) {
            ViewGroup labels = ButterKnife.findById(getView(), R.id.day_labels);
            int count = labels.getChildCount();
            for (int i = 0; i < count; i++) {
                Calendar cal = Calendar.getInstance();
                cal.setTime(date);
                // The multiplication comes before the integer division. With 4 labels the offsets
                // are -29 + 0, 9, 19 and 29, giving date-29, date-20, date-10 and date. With 1
                // label the offset is -29 + 29 = 0, so it shows date.
                cal.add(Calendar.DATE, -(DAY_COUNT - 1) + (count > 1 ? i * (DAY_COUNT - 1) / (count - 1) : DAY_COUNT - 1));
                ((TextView) labels.getChildAt(i)).setText(dayFormat.format(cal.getTime()));
            }
        }
    }

    public MonthGraphFragment() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The empty list is used when there are no arguments. If arguments exist but lack the list
        // key, getSerializable returns null and replaces it.
        monthActivity = new ArrayList<>();

        Bundle args = getArguments();
        if (args != null) {
            date = (Date) args.getSerializable("date");
            // This is an unchecked cast, so elements of another type would only fail when they are
            // used.
            monthActivity = (List<UserActivity>) args.getSerializable("weekUserActivity");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dashboard_graph_month, container, false);
        barChart = ButterKnife.findById(view, R.id.steps_chart);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The chart is drawn here and not in onCreateView, because the labels are found through
        // getView(), which is set only after onCreateView returns.
        updateMonthChart(monthActivity);
    }
}
