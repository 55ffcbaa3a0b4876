package com.quanenia.level.widget.graph;

import com.quanenia.level.model.UserActivity;

import java.util.Date;
import java.util.List;

/**
 * What ChartDataFactory needs for a chart of days: the last day, the activities, how many days,
 * and the colour resources of a bar under, at and past the goals.
 */
public class ChartConfig {

    private Date date;
    private List<UserActivity> activities;
    private int dayCount;
    private int defaultColor;
    private int baseGoalColor;
    private int stretchGoalColor;

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public List<UserActivity> getActivities() {
        return activities;
    }

    public void setActivities(List<UserActivity> activities) {
        this.activities = activities;
    }

    public int getDayCount() {
        return dayCount;
    }

    public void setDayCount(int dayCount) {
        this.dayCount = dayCount;
    }

    public int getDefaultColor() {
        return defaultColor;
    }

    public void setDefaultColor(int defaultColor) {
        this.defaultColor = defaultColor;
    }

    public int getBaseGoalColor() {
        return baseGoalColor;
    }

    public void setBaseGoalColor(int baseGoalColor) {
        this.baseGoalColor = baseGoalColor;
    }

    public int getStretchGoalColor() {
        return stretchGoalColor;
    }

    public void setStretchGoalColor(int stretchGoalColor) {
        this.stretchGoalColor = stretchGoalColor;
    }
}
