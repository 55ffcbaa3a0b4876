/*
 * Holds one static property per DashboardActivitySummary column, which the adapter uses for
 * content-value keys and for the activityDate key clause. getProperty turns a column name back
 * into its property. It passes the name through c_2.c and compares the result with backtick-quoted
 * names, so only a result equal to one of the nine quoted names returns a property. Any other name
 * throws.
 */
package com.quanenia.level.model;

import com.raizlabs.android.dbflow.d.a_2;
import com.raizlabs.android.dbflow.e.a.a.c_2;
import com.raizlabs.android.dbflow.e.a.a.d_2;
import com.raizlabs.android.dbflow.e.a.a.e_2;
import com.raizlabs.android.dbflow.e.a.a.f_2;
import com.raizlabs.android.dbflow.e.a.a.g_2;

import java.util.Set;

/**
 * Provides an in-code representation of the columns of the {@link DashboardActivitySummary}
 * model class for use in queries.
 */
public final class DashboardActivitySummary_Table {
  /**
   * Property converter, used to convert a column name into its {@link d_2} definition.
   */
  public static final a_2.a_3 PROPERTY_CONVERTER = new a_2.a_3() {
    // Delegates to getProperty, so an unknown name throws here too.
    @Override
    public d_2 fromName(String columnName) {
      return getProperty(columnName);
    }
  };

  public static final e_2 totalSteps = new e_2(DashboardActivitySummary.class, "totalSteps");

  public static final c_2 totalDistance = new c_2(DashboardActivitySummary.class, "totalDistance");

  public static final c_2 totalCaloriesBurned = new c_2(DashboardActivitySummary.class, "totalCaloriesBurned");

  public static final e_2 totalActiveTime = new e_2(DashboardActivitySummary.class, "totalActiveTime");

  public static final f_2 activityDate = new f_2(DashboardActivitySummary.class, "activityDate");

  public static final g_2<String> goalMet = new g_2<>(DashboardActivitySummary.class, "goalMet");

  public static final g_2<String> id = new g_2<>(DashboardActivitySummary.class, "id");

  public static final g_2<String> username = new g_2<>(DashboardActivitySummary.class, "username");

  /**
   * Typed as Set<Long>, while the adapter writes this column as the converter's string.
   */
  public static final g_2<Set<Long>> cachedSteps = new g_2<Set<Long>>(DashboardActivitySummary.class, "cachedSteps");

  /**
   * Gets all columns as properties in an array
   */
  public static final d_2[] getAllColumnProperties() {
    // Listed in the same order as the adapter's insert statement columns.
    return new d_2[]{totalSteps, totalDistance, totalCaloriesBurned, totalActiveTime, activityDate, goalMet, id, username, cachedSteps};
  }

  /**
   * Any value that, after c_2.c, equals none of the nine backtick-quoted names reaches the default
   * branch and throws IllegalArgumentException.
   */
  public static com.raizlabs.android.dbflow.e.a.a.a_2 getProperty(String columnName) {
    columnName = com.raizlabs.android.dbflow.e.c_2.c(columnName);
    switch (columnName) {
      case "`totalSteps`": {
        return totalSteps;
      }
      case "`totalDistance`": {
        return totalDistance;
      }
      case "`totalCaloriesBurned`": {
        return totalCaloriesBurned;
      }
      case "`totalActiveTime`": {
        return totalActiveTime;
      }
      case "`activityDate`": {
        return activityDate;
      }
      case "`goalMet`": {
        return goalMet;
      }
      case "`id`": {
        return id;
      }
      case "`username`": {
        return username;
      }
      case "`cachedSteps`": {
        return cachedSteps;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }
}
