/*
 * Maps the columns of the StepTable entity to typed column objects for the DBFlow library imported
 * here, with one static field per column, each built from StepTable.class and its column name.
 * getAllColumnProperties hands out all eleven in a fixed order. getProperty, which
 * PROPERTY_CONVERTER also calls, resolves a column name string to its field.
 */
package com.quanenia.level.model;

import com.raizlabs.android.dbflow.d.a_2;
import com.raizlabs.android.dbflow.e.a.a.b_2;
import com.raizlabs.android.dbflow.e.a.a.d_2;
import com.raizlabs.android.dbflow.e.a.a.e_2;
import com.raizlabs.android.dbflow.e.a.a.f_2;
import com.raizlabs.android.dbflow.e.a.a.g_2;
import com.raizlabs.android.dbflow.e.c_2;

public final class StepTable_Table {
  /**
   * Turns a name into a column by delegating to getProperty, so it matches and fails exactly as
   * that method does.
   */
  public static final a_2.a_3 PROPERTY_CONVERTER = new a_2.a_3() {public d_2 fromName(
      String name) {
    return StepTable_Table.getProperty(name);
  }};

  /**
   * Each column field takes the type e_2, b_2, f_2 or the generic g_2 with String or Boolean, and
   * the string passed is the unquoted column name.
   */
  public static final e_2 steps = new e_2(StepTable.class, "steps");

  public static final b_2 mets = new b_2(StepTable.class, "mets");

  public static final f_2 timestamp = new f_2(StepTable.class, "timestamp");

  public static final g_2<String> timezone = new g_2<String>(StepTable.class, "timezone");

  public static final b_2 caloriesBurned = new b_2(StepTable.class, "caloriesBurned");

  public static final e_2 activeTime = new e_2(StepTable.class, "activeTime");

  public static final b_2 distance = new b_2(StepTable.class, "distance");

  public static final f_2 recordId = new f_2(StepTable.class, "recordId");

  public static final f_2 deviceTimestamp = new f_2(StepTable.class, "deviceTimestamp");

  public static final f_2 originalTimestamp = new f_2(StepTable.class, "originalTimestamp");

  public static final g_2<Boolean> isSynced = new g_2<Boolean>(StepTable.class, "isSynced");

  /**
   * Builds a new array on every call, so a caller that changes it does not affect later calls. A
   * new column has to be added both here and in getProperty.
   */
  public static final d_2[] getAllColumnProperties() {
    return new d_2[]{steps,mets,timestamp,timezone,caloriesBurned,activeTime,distance,recordId,deviceTimestamp,originalTimestamp,isSynced};
  }

  public static com.raizlabs.android.dbflow.e.a.a.a_2 getProperty(String columnName) {
    // The name first goes through c_2.c, and the cases below are written with backticks, so a
    // lookup succeeds only for a name whose c_2.c result is one of these quoted forms.
    columnName = c_2.c(columnName);
    switch (columnName) {
      case "`steps`": {
        return StepTable_Table.steps;
      }
      case "`mets`": {
        return mets;
      }
      case "`timestamp`": {
        return timestamp;
      }
      case "`timezone`": {
        return timezone;
      }
      case "`caloriesBurned`": {
        return caloriesBurned;
      }
      case "`activeTime`": {
        return activeTime;
      }
      case "`distance`": {
        return distance;
      }
      case "`recordId`": {
        return recordId;
      }
      case "`deviceTimestamp`": {
        return deviceTimestamp;
      }
      case "`originalTimestamp`": {
        return originalTimestamp;
      }
      case "`isSynced`": {
        return isSynced;
      }
      // Any other name, including a column from a different table, ends in
      // IllegalArgumentException rather than null.
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }
}
