package com.quanenia.level.model;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.raizlabs.android.dbflow.f.b_2;
import com.quanenia.level.levelandroidsdk.ble.model.Step;
import com.quanenia.level.leveldatabase.query.HourlyActivityQueries;
import com.quanenia.level.util.DateUtils2;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

@JsonIgnoreProperties(ignoreUnknown = true)
public class UserHourActivity extends b_2 implements Serializable, Comparable<UserHourActivity> {
    /**
     * Day-only pattern; the hour is carried separately in the hour field.
     */
    private final static DateFormat DATE_FORMAT = new SimpleDateFormat("MM/dd/yyyy", Locale.US);

    long activityDate;

    int hour;

    int steps;

    /**
     * Timestamps of steps that were already turned into hour activities, so
     * that a step table sent again is not counted twice.
     */
    static Set<Long> cachedSteps;

    /**
     * Creates an empty activity.
     */
    public UserHourActivity() {
    }

    /**
     * Constructs a UserHourActivity from a UserHourActivityAvg.
     */
    public UserHourActivity(UserHourActivityAvg avg) {
        this.activityDate = avg.activityDate;
        this.hour = avg.hour;
        this.steps = avg.steps;
        // Replaces the shared static set with an empty one, so timestamps recorded earlier by
        // createFromStepTables are no longer skipped.
        cachedSteps = new LinkedHashSet<Long>();
    }

    /**
     * Used by Jackson to deserialize JSON; the date is expected as MM/dd/yyyy.
     */
    @JsonCreator
    public UserHourActivity(@JsonProperty("activityDate") final String jsonDate,
            @JsonProperty("hour") final int hour, @JsonProperty("steps") final int steps) {
        this.hour = hour;
        this.steps = steps;
        // Resets the shared set in the same way as the copy constructor.
        cachedSteps = new LinkedHashSet<Long>();
        try {
            this.activityDate = DATE_FORMAT.parse(jsonDate).getTime();
        }
        catch (final ParseException e) {
            e.printStackTrace();
            // A date that does not parse becomes 0 after the stack trace is printed; construction
            // still succeeds.
            this.activityDate = 0;
        }
    }

    /**
     * Creates a List of UserHourActivities from the steps table, skipping
     * steps whose timestamps were already handled.
     */
    public static List<UserHourActivity> createFromStepTables(final List<Step> stepTable) {
        // A null table gives null, not an empty list.
        List<UserHourActivity> hourActivities = null;
        final Calendar cal = Calendar.getInstance();

        if (cachedSteps == null) {
            cachedSteps = new LinkedHashSet<Long>();
        }

        if (stepTable != null) {
            hourActivities = new ArrayList<UserHourActivity>();
            for (final Step step : stepTable) {
                // A timestamp repeated inside one table is also kept only once, the first time it
                // appears.
                if (!cachedSteps.contains(step.getTimestamp())) {
                    // Add to cached so that we don't double count in the future
                    cachedSteps.add(step.getTimestamp());
                    cal.setTimeInMillis(step.getTimestamp());

                    final UserHourActivity hourActivity = new UserHourActivity();
                    hourActivity.activityDate = DateUtils2.toHourActivityDate(new Date(step.getTimestamp())).getTime();
                    // Hour of day in the default time zone, from 0 to 23.
                    hourActivity.hour = cal.get(Calendar.HOUR_OF_DAY);
                    hourActivity.steps = step.getSteps();

                    hourActivities.add(hourActivity);
                }
            }
        }
        return hourActivities;
    }

    /**
     * Creates a List of UserHourActivities from the steps table. Unlike
     * createFromStepTables, this neither checks nor updates cachedSteps and
     * keeps each step's own timestamp as the activity date.
     */
    public static List<UserHourActivity> createFromStepTablesForToday(final List<Step> stepTable) {
        List<UserHourActivity> hourActivities = null;
        final Calendar cal = Calendar.getInstance();
        if (stepTable != null) {
            hourActivities = new ArrayList<UserHourActivity>();
            for (final Step step : stepTable) {
                cal.setTimeInMillis(step.getTimestamp());

                final UserHourActivity hourActivity = new UserHourActivity();
                hourActivity.activityDate = step.getTimestamp();
                hourActivity.hour = cal.get(Calendar.HOUR_OF_DAY);
                hourActivity.steps = step.getSteps();

                hourActivities.add(hourActivity);
            }
        }
        return hourActivities;
    }

    /**
     * Merges two equal UserHourActivity objects into a new one whose steps are
     * the sum of both.
     * 
     * @return merged value
     */
    public static UserHourActivity merge(final UserHourActivity a, final UserHourActivity b) {
        // equals also compares steps, so with assertions enabled both inputs must carry the same
        // step count. For example, two entries of 120 steps merge to 240.
        assert a.equals(b);

        final UserHourActivity c = new UserHourActivity();
        c.activityDate = a.activityDate;
        c.hour = a.hour;
        c.steps = a.steps + b.steps;
        return c;
    }

    /**
     * Save as the average values for the given date.
     */
    public static void saveAvgUserHourActivities(final Date d, final List<UserHourActivity> userHourActivities) {
        saveUserHourActivities(d, userHourActivities, true);
    }

    /**
     * Saves a list of UserHourActivities for the given date, merging
     * consecutive entries of the same hour.
     */
    public static void saveUserHourActivities(final Date d, final List<UserHourActivity> userHourActivities) {
        saveUserHourActivities(d, userHourActivities, false);
    }

    /**
     * Save a list of synced activities to the database, merging hours together.
     * 
     * @param isAvg
     *            - set to true if the values you are saving are the averages
     *            for the given date and hour
     */
    private static void saveUserHourActivities(final Date d, final List<UserHourActivity> activities,
            final boolean isAvg) {
        // An empty list saves nothing; a null list throws NullPointerException.
        if (activities.size() > 0) {
            final long activityDate = DateUtils2.toActivityDate(d).getTime();
            final List<UserHourActivity> userActivities = new ArrayList<UserHourActivity>();
            int totalSteps = 0;

            for (int i = 0, li = activities.size(); i < li; ++i) {
                final UserHourActivity activity = activities.get(i);
                // Overwrites the caller's objects with the day-level date from toActivityDate.
                activity.activityDate = activityDate;

                // Add the steps of a repeated hour to the entry kept for that hour
                UserHourActivity prevActivity;
                // Only adjacent entries merge. Hours 9, 9, 10, 9 with 100, 50, 20, 30 steps give
                // 9:150, 10:20 and 9:30.
                if (!userActivities.isEmpty()
                        && (prevActivity = userActivities.get(userActivities.size() - 1)).hour == activity.hour) {
                    prevActivity.steps += activity.steps;
                    totalSteps += prevActivity.steps;
                }
                else {
                    userActivities.add(activity);
                }
            }
            // Goes straight to the base save or to the average model, bypassing save(), so no
            // stored record's steps are added in.
            for (final UserHourActivity activity : userActivities) {
                if (isAvg) {
                    activity.saveAsAvg();
                }
                else {
                    activity.saveAsBase();
                }
            }
        }
    }

    /**
     * Orders activities by hour.
     */
    @Override
    public int compareTo(final UserHourActivity u) {
        // Compares hour only; activities of the same hour on different dates compare as 0.
        return hour > u.getHour() ? 1 : hour < u.getHour() ? -1 : 0;
    }

    /**
     * Two objects are equal when their date, hour and steps values match.
     */
    @Override
    public boolean equals(final Object o) {
        boolean isEqual = false;
        if (o instanceof UserHourActivity) {
            final UserHourActivity u = (UserHourActivity) o;

            isEqual = activityDate == u.activityDate && hour == u.hour && steps == u.steps;
        }
        return isEqual;
    }

    public long getActivityDate() {
        return activityDate;
    }

    public int getHour() {
        return hour;
    }

    public int getSteps() {
        return steps;
    }

    @Override
    public int hashCode() {
        // Uses activityDate only. Equal objects still hash equal, because equals also compares the
        // date.
        final Long activityDateLong = Long.valueOf(activityDate);
        return activityDateLong.hashCode();
    }

    /**
     * Saves this activity, adding its steps to a stored record for the same
     * date and hour if one exists. Nothing is saved if the lookup returns null.
     */
    @Override
    public void save() {
        // 1st check to see if we have a record for that same hour.
        final List<UserHourActivity> hourActivities = HourlyActivityQueries.findByDayAndHour(activityDate, getHour());
        UserHourActivity storedRecord = null;
        // If the query returns several records, only the first is used.
        if (hourActivities != null && hourActivities.size() > 0) {
            storedRecord = hourActivities.get(0);
        }
        // Save current values as the new record, possibly with merged steps
        final UserHourActivity newRecord = new UserHourActivity();
        newRecord.activityDate = this.activityDate;
        newRecord.hour = this.hour;
        newRecord.steps = this.steps;

        if (hourActivities != null) {
            if (storedRecord != null) {
                newRecord.steps += storedRecord.getSteps();
                // The stored record is the one written, with the summed steps. For example, stored
                // 300 plus this 50 saves 350.
                storedRecord.steps = newRecord.steps;
                storedRecord.saveAsBase();
            }
            else {
                newRecord.saveAsBase();
            }
        }
    }

    /**
     * Save as average steps for that hour.
     */
    public void saveAsAvg() {
        // Copies date, hour and steps into an Avg, so the values are saved as that model.
        final UserHourActivityAvg userHourActivityAvg = new UserHourActivityAvg(this);
        userHourActivityAvg.saveAsBase();
    }

    /**
     * Saves through the base model's save method.
     */
    protected void saveAsBase() {
        // Skips the stored-record merging done in save().
        super.save();
    }

    public void setActivityDate(final long activityDate) {
        this.activityDate = activityDate;
    }

    public void setHour(final int hour) {
        this.hour = hour;
    }

    public void setSteps(final int steps) {
        this.steps = steps;
    }

    @Override
    public String toString() {
        return activityDate + ",  " + hour + ", " + steps;
    }
}
