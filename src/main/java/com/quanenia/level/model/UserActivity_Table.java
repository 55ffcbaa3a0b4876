/*
 * Defines one property object per UserActivity column and looks them up by name. The static block
 * builds the ten properties, and getAllColumnProperties returns them in the column order of the
 * adapter's insert query. getProperty maps a quoted column name to its property, and
 * PROPERTY_CONVERTER exposes that same lookup through fromName.
 */
package com.quanenia.level.model;

import com.raizlabs.android.dbflow.d.a_2;
import com.raizlabs.android.dbflow.e.a.a.c_2;
import com.raizlabs.android.dbflow.e.a.a.d_2;
import com.raizlabs.android.dbflow.e.a.a.e_2;
import com.raizlabs.android.dbflow.e.a.a.f_2;
import com.raizlabs.android.dbflow.e.a.a.g_2;

import java.util.Set;

public final class UserActivity_Table
{
    /**
     * Delegates to getProperty, so it reads the static properties only when called and throws on
     * unknown names just as getProperty does.
     */
    public static final a_2.a_3 PROPERTY_CONVERTER;
    public static final f_2 activityDate;
    public static final e_2 currentGoal;
    public static final g_2<String> goalMet;
    public static final g_2<String> id;
    /**
     * Typed by the set the model holds, while the adapter stores this column as converter text.
     */
    public static final g_2<Set<Long>> cachedSteps;
    public static final e_2 totalActiveTime;
    public static final c_2 totalCaloriesBurned;
    public static final c_2 totalDistance;
    public static final e_2 totalSteps;
    public static final g_2<String> username;
    
    static {
        PROPERTY_CONVERTER = new a_2.a_3() {
			public d_2 fromName(String propertyName) {
                return getProperty(propertyName);
            }
        };
        totalSteps = new e_2(UserActivity.class, "totalSteps");
        totalDistance = new c_2(UserActivity.class, "totalDistance");
        totalCaloriesBurned = new c_2(UserActivity.class, "totalCaloriesBurned");
        totalActiveTime = new e_2(UserActivity.class, "totalActiveTime");
        currentGoal = new e_2(UserActivity.class, "currentGoal");
        activityDate = new f_2(UserActivity.class, "activityDate");
        goalMet = new g_2<String>(UserActivity.class, "goalMet");
        id = new g_2<String>(UserActivity.class, "id");
        username = new g_2<String>(UserActivity.class, "username");
        cachedSteps = new g_2<Set<Long>>(UserActivity.class, "cachedSteps");
    }
    
    public static final d_2[] getAllColumnProperties() {
        // Builds a new array on each call, in the same column order as the adapter's insert query.
        return new d_2[] { UserActivity_Table.totalSteps, UserActivity_Table.totalDistance, UserActivity_Table.totalCaloriesBurned, UserActivity_Table.totalActiveTime, UserActivity_Table.currentGoal, UserActivity_Table.activityDate, UserActivity_Table.goalMet, UserActivity_Table.id, UserActivity_Table.username, UserActivity_Table.cachedSteps };
    }
    
    public static com.raizlabs.android.dbflow.e.a.a.a_2 getProperty(final String s) {
        // The name first passes through the c call, and the switch matches backtick-quoted names
        // only. A lookup therefore succeeds only when that result equals one of the ten quoted
        // column names; anything else reaches the default case and throws
        // IllegalArgumentException.
        switch (com.raizlabs.android.dbflow.e.c_2.c(s)) {
            case "`totalSteps`": {
                return UserActivity_Table.totalSteps;
            }
            case "`totalDistance`": {
                return UserActivity_Table.totalDistance;
            }
            case "`totalCaloriesBurned`": {
                return UserActivity_Table.totalCaloriesBurned;
            }
            case "`totalActiveTime`": {
                return UserActivity_Table.totalActiveTime;
            }
            case "`currentGoal`": {
                return UserActivity_Table.currentGoal;
            }
            case "`activityDate`": {
                return UserActivity_Table.activityDate;
            }
            case "`goalMet`": {
                return UserActivity_Table.goalMet;
            }
            case "`id`": {
                return UserActivity_Table.id;
            }
            case "`username`": {
                return UserActivity_Table.username;
            }
            case "`cachedSteps`": {
                return UserActivity_Table.cachedSteps;
            }
            default: {
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
            }
        }
    }
}
