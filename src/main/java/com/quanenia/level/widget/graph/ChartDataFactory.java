package com.quanenia.level.widget.graph;

import android.graphics.PointF;

import com.quanenia.level.model.UserActivity;
import com.quanenia.level.util.DateUtils2;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Builds the bars of the day charts: one column per day, the last one being the config's date.
 */
public class ChartDataFactory {

    public static int findMax(List<StepBucket> buckets) {
        int max = 0;
        for (StepBucket bucket : buckets) {
            max = Math.max(max, bucket.getSteps());
        }
        return max;
    }

    /**
     * A day's bar is the steps of the activities on that day, coloured by that day's goal: the
     * default colour under it, the base goal colour from it, the stretch goal colour from the
     * stretch goal (the goal plus half of it). A day without activities gets an empty bar.
     */
    public static BarDataSet createDataSet(ChartConfig config) {
        int dayCount = config.getDayCount();
        Date lastDay = DateUtils2.startOfDay(config.getDate() != null ? config.getDate() : new Date());
        List<UserActivity> activities = config.getActivities() != null ? config.getActivities() : new ArrayList<UserActivity>();

        List<PointF> points = new ArrayList<>();
        List<BarEntry> entries = new ArrayList<>();
        int max = 0;

        for (int i = 0; i < dayCount; i++) {
            Date day = DateUtils2.addDays(lastDay, i - (dayCount - 1));
            int steps = 0;
            int goal = 0;
            for (UserActivity activity : activities) {
                if (DateUtils2.startOfDay(activity.getActivityDate()).equals(day)) {
                    steps += activity.getTotalSteps();
                    goal = Math.max(goal, activity.getCurrentGoal());
                }
            }

            int color = config.getDefaultColor();
            if (goal > 0 && steps >= goal + goal / 2) {
                color = config.getStretchGoalColor();
            } else if (goal > 0 && steps >= goal) {
                color = config.getBaseGoalColor();
            }

            PointF point = new PointF(i, steps);
            BarEntry entry = new BarEntry();
            entry.setPoint(point);
            entry.setColorRes(color);
            points.add(point);
            entries.add(entry);
            max = Math.max(max, steps);
        }

        BarDataSet dataSet = new BarDataSet(points);
        dataSet.setMaxX(dayCount);
        dataSet.setMaxY(max);
        dataSet.setEntries(entries);
        return dataSet;
    }
}
