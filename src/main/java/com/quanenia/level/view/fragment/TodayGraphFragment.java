/*
 * Draws one day's step activity as a twelve-bar chart. onCreate reads hourly activity plus base
 * and stretch goals from the arguments, either from a FriendProfile or from separate entries.
 * onViewCreated passes them to updateChart once the chart is bound. updateChart sorts the hours,
 * sums them into two-hour buckets, scales the bars, colours each by the running total against the
 * goals, and hands the BarDataSet to barChart.
 */
package com.quanenia.level.view.fragment;

import android.graphics.PointF;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quanenia.level.R;
import com.quanenia.level.model.FriendProfile;
import com.quanenia.level.model.UserHourActivity;
import com.quanenia.level.widget.graph.BarChartView;
import com.quanenia.level.widget.graph.BarDataSet;
import com.quanenia.level.widget.graph.BarEntry;
import com.quanenia.level.widget.graph.ChartDataFactory;
import com.quanenia.level.widget.graph.StepBucket;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class TodayGraphFragment extends Fragment {

    @BindView(R.id.steps_chart)
    BarChartView barChart;

    private Date date;
    private List<UserHourActivity> steps;

    private int baseGoal;
    private int stretchGoal;

    /**
     * Sorts the caller's list in place, so the steps field stays ordered by hour after the first
     * call.
     */
    private void updateChart(List<UserHourActivity> userHourActivities, int baseGoal, int stretchGoal) {
        // Exit if no goal set or no timeline available
        if (baseGoal > 0 && userHourActivities.size() > 0) {

            List<PointF> pointGoals = new ArrayList<>();

            int value;

            List<BarEntry> entries = new ArrayList<>();
            BarEntry entry;
            PointF pointEntry;
            StepBucket bucket;

            int i;
            List<StepBucket> stepBuckets = new ArrayList<>();
            int sumStep = 0;
            int max = 0;
            int index = 0;

            Collections.sort(userHourActivities, (lhs, rhs) -> lhs.getHour() > rhs.getHour() ? 1 : (lhs.getHour() < rhs.getHour() ? -1 : 0));

            // Twelve buckets of two hours each
            for (int x = 0; index < 12; x++) {
                // x rises by two on each pass, once in the loop header and once at the end of the
                // body, so bucket 0 sums hours 0 and 1, bucket 5 hours 10 and 11, and bucket 11
                // hours 22 and 23; the loop stops on index, not on x.
                bucket = new StepBucket();
                bucket.setIndex(index);

                int bucketSteps = 0;
                for (int j = 0; j < userHourActivities.size(); j++) {
                    if (userHourActivities.get(j).getHour() == x || userHourActivities.get(j).getHour() == x + 1) {
                        bucketSteps = bucketSteps + userHourActivities.get(j).getSteps();
                        // setSteps is called only when a matching hour exists, so a bucket without
                        // matching hours is never given steps here.
                        bucket.setSteps(bucketSteps);
                    }
                }

                stepBuckets.add(bucket);
                sumStep = sumStep + bucketSteps;
                index++;
                x++;
            }
            max = ChartDataFactory.findMax(stepBuckets);

            BarDataSet barDataSet = new BarDataSet(pointGoals);
            barDataSet.setMaxX(12f);
            BarEntry barEntry = new BarEntry();

            // value is the running total up to and including bucket i, so colours change from left
            // to right as the goals are reached during the day.
            for (i = 0, value = 0; i < stepBuckets.size(); i++) {
                value += stepBuckets.get(i).getSteps();

                entry = new BarEntry();

                // Bars keep their real height only when the day's total meets baseGoal; otherwise
                // each is drawn at 60%, so 1000 steps becomes 600, while maxY stays the unscaled
                // maximum.
                if (sumStep >= baseGoal) {
                    pointEntry = new PointF(i, stepBuckets.get(i).getSteps());
                } else {
                    pointEntry = new PointF(i, (float)(stepBuckets.get(i).getSteps() * 0.6));
                }

                int color;
                // The stretch goal is tested first: with base 8000 and stretch 12000, a running
                // total of 9000 gives teal, 12500 gives citrus, and anything below 8000 gives
                // dashboardColor.
                if (value >= stretchGoal) {
                    color = R.color.citrus;
                } else if (value >= baseGoal) {
                    color = R.color.teal;
                } else {
                    color = R.color.dashboardColor;
                }
                entry.setColorRes(color);
                entry.setPoint(pointEntry);

                entries.add(entry);
                pointGoals.add(pointEntry);
            }

            barDataSet.setMaxY(max);
            barDataSet.setEntries(entries);
            barDataSet.setBaseGoal(baseGoal);
            barDataSet.setStretchGoal(stretchGoal);
            barChart.setDataSet(barDataSet);
        }
    }


    public TodayGraphFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            date = (Date) args.getSerializable("date");

            // friendStepsData wins when both keys are present; when neither is, steps and the
            // goals keep their field defaults.
            if (args.containsKey("friendStepsData")) {
                // Fragment is for showing friend info
                FriendProfile userSteps = (FriendProfile) args.getSerializable("friendStepsData");

                steps = userSteps.getSteps();
                baseGoal = userSteps.getBaseGoal();
                stretchGoal = userSteps.getStretchGoal();
            } else if (args.containsKey("weekUserActivity")) {
                // Fragment is for showing self
                steps = (List<UserHourActivity>) args.getSerializable("weekUserActivity");
                // getInt yields 0 for a missing key, and a base goal of 0 makes updateChart draw
                // nothing.
                baseGoal = args.getInt("baseGoal");
                stretchGoal = args.getInt("stretchGoal");
            }
        }

        // Falls back to the current time when no date argument was given.
        if (date == null) {
            date = new Date();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dashboard_graph_today, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs here rather than in onCreate because barChart is only bound in onCreateView.
        updateChart(steps, baseGoal, stretchGoal);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }
}
