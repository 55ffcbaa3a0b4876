/*
 * Holds one set of activity totals (steps, distance, calories and active time) along with the time
 * they belong to. Jackson creates it from JSON through the annotated constructor, and
 * createFromStepTables builds it from device Step records. Instances order and hash by
 * activityDate, while equals also checks the totals and the string fields. merge sums two records
 * into a new one, and save rewrites activityDate through DateUtils2.toDate before the inherited
 * save runs.
 */
package com.quanenia.level.model;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.raizlabs.android.dbflow.f.b_2;
import com.quanenia.level.util.DateUtils2;
import com.quanenia.level.levelandroidsdk.ble.model.Step;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

@JsonIgnoreProperties(ignoreUnknown = true)
public class UserActivity extends b_2 implements Serializable, Comparable<UserActivity> {

    /**
     * Cache to check if the timestamp has been created.
     */
    static Set<Long> cachedSteps;

    String id;
    String username;
    String goalMet;

    int totalSteps;
    int totalActiveTime;
    /**
     * Stays -1 for objects from the no-arg constructor, which includes every object
     * createFromStepTables builds.
     */
    int currentGoal = -1;

    float totalDistance;
    float totalCaloriesBurned;

    long activityDate;

    public UserActivity() {
    }

    @JsonCreator
    public UserActivity(@JsonProperty("totalSteps") int steps,
                        @JsonProperty("totalDistance") float distance,
                        @JsonProperty("totalCaloriesBurned") float caloriesBurned,
                        @JsonProperty("totalActiveTime") int activeTime,
                        @JsonProperty("currentGoal") int currentGoal,
                        @JsonProperty("activityDate") long activityDate,
                        @JsonProperty("goalMet") String goalMet,
                        @JsonProperty("id") String id,
                        @JsonProperty("username") String username
    ) {
        this.totalSteps = steps;
        this.totalDistance = distance;
        this.totalCaloriesBurned = caloriesBurned;
        this.totalActiveTime = activeTime;
        this.activityDate = activityDate;
        this.goalMet = goalMet;
        this.id = id;
        this.username = username;
        this.currentGoal = currentGoal;
        cachedSteps = new LinkedHashSet<>();
    }



    /**
     * Keeps the input order and creates at most one activity per timestamp across calls, copying
     * active burn into calories and casting distance to float. id, username, goalMet and
     * currentGoal are left unset. Example: steps at timestamps T, T and U give two activities, and
     * a later call with T again gives none for it.
     */
    public static List<UserActivity> createFromStepTables(List<Step> steps){
        Calendar calendar = Calendar.getInstance();
        if(cachedSteps == null)
            cachedSteps = new LinkedHashSet<>();
        List<UserActivity> userActivityList = new ArrayList<UserActivity>(steps.size());
        for(Step step: steps){
            if(cachedSteps.contains(step.getTimestamp())){
                continue;
            }
            // The timestamp is recorded before the activity is built, so a duplicate later in the
            // same list is also skipped.
            cachedSteps.add(step.getTimestamp());
            calendar.setTimeInMillis(step.getTimestamp());
            UserActivity userActivity = new UserActivity();
            userActivity.activityDate = step.getTimestamp();
            userActivity.totalCaloriesBurned = (float) step.getActiveBurn();
            userActivity.totalActiveTime = step.getActiveTime();
            userActivity.totalDistance = (float) step.getDistance();
            userActivity.totalSteps = step.getSteps();

            userActivityList.add(userActivity);
        }

        return userActivityList;

    }

    /**
     * Sums the four totals and takes the goal, date, goalMet and username from the first argument,
     * with a null id. For 3000 and 2000 steps the result has 5000. The assert runs only when
     * assertions are enabled.
     */
    public static UserActivity merge(UserActivity userActivity1, UserActivity userActivity2) {
        assert userActivity1.equals(userActivity2);

        return new UserActivity(
                userActivity1.totalSteps + userActivity2.totalSteps,
                userActivity1.totalDistance + userActivity2.totalDistance,
                userActivity1.totalCaloriesBurned + userActivity2.totalCaloriesBurned,
                userActivity1.totalActiveTime + userActivity2.totalActiveTime,
                userActivity1.currentGoal,
                userActivity1.activityDate,
                userActivity1.goalMet,
                null,
                userActivity1.username
        );
    }

    @Override
    public int compareTo(UserActivity another) {
        // Orders by activityDate in milliseconds, earliest first.
        return getActivityDate().compareTo(another.getActivityDate());
    }

    @Override
    public boolean equals(Object o) {
        // currentGoal is not compared, and floats are compared with ==, so two records that differ
        // only in goal are equal.
        if (o instanceof UserActivity) {
            UserActivity userActivity = (UserActivity) o;
            // goalMet, id and username may be null; two nulls count as equal.
            return this.totalSteps == userActivity.totalSteps
                    && this.totalDistance == userActivity.totalDistance
                    && this.totalCaloriesBurned == userActivity.totalCaloriesBurned
                    && this.totalActiveTime == userActivity.totalActiveTime
                    && this.activityDate == userActivity.activityDate
                    && (this.goalMet == null ? userActivity.goalMet == null : this.goalMet.equals(userActivity.goalMet))
                    && (this.id == null ? userActivity.id == null : this.id.equals(userActivity.id))
                    && (this.username == null ? userActivity.username == null : this.username.equals(userActivity.username));
        } else {
            return false;
        }
    }

    public Date getActivityDate() {
        return new Date(activityDate);
    }

    public int getCurrentGoal() {
        return currentGoal;
    }

    public String getGoalMet() {
        return goalMet;
    }

    public String getId() {
        return id;
    }


    public int getTotalActiveTime() {
        return totalActiveTime;
    }

    public float getTotalCaloriesBurned() {
        return totalCaloriesBurned;
    }

    public float getTotalDistance() {
        return totalDistance;
    }

    public int getTotalSteps() {
        return totalSteps;
    }

    public String getUsername() {
        return username;
    }

    @Override
    public int hashCode() {
        // Hashing only activityDate stays consistent with equals, because equal objects always
        // share that date.
        return Long.valueOf(activityDate).hashCode();
    }

    @Override
    public void save() {
        // Replaces the field on this object with the millisecond value of the Date that
        // DateUtils2.toDate returns, before the inherited save stores it.
        activityDate = DateUtils2.toDate(activityDate).getTime();
        super.save();
    }

    public void setActivityDate(long activityDate) {
        this.activityDate = activityDate;
    }

    public void setCurrentGoal(int currentGoal) {
        this.currentGoal = currentGoal;
    }

    public void setTotalSteps(int totalSteps) {
        this.totalSteps = totalSteps;
    }
}
