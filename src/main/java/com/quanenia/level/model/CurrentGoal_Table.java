package com.quanenia.level.model;

import com.raizlabs.android.dbflow.d.a_2;
import com.raizlabs.android.dbflow.e.a.a.d_2;
import com.raizlabs.android.dbflow.e.a.a.e_2;
import com.raizlabs.android.dbflow.e.a.a.f_2;
import com.raizlabs.android.dbflow.e.a.a.g_2;
import com.raizlabs.android.dbflow.e.c_2;

/**
 * Provides an in-code representation of the columns of the {@link CurrentGoal} model class
 * for use in queries.
 */
public final class CurrentGoal_Table {
  /**
   * Property converter, used to convert a column name into its {@link d_2} definition.
   */
  public static final a_2.a_3 PROPERTY_CONVERTER = new a_2.a_3() {
    @Override
    public d_2 fromName(String columnName) {
      // Delegates to getProperty, so a name that is not a column of this table throws here as
      // well.
      return getProperty(columnName);
    }
  };

  public static final g_2<String> username = new g_2<>(CurrentGoal.class, "username");

  public static final e_2 currentGoal = new e_2(CurrentGoal.class, "currentGoal");

  public static final f_2 timeStamp = new f_2(CurrentGoal.class, "timeStamp");

  /**
   * Gets all columns as properties in an array
   */
  public static final d_2[] getAllColumnProperties() {
    return new d_2[]{username, currentGoal, timeStamp};
  }

  public static com.raizlabs.android.dbflow.e.a.a.a_2 getProperty(String columnName) {
    // Every case below is backtick-quoted, so matching depends on the value returned by this call,
    // not on the raw argument.
    columnName = c_2.c(columnName);
    switch (columnName) {
      case "`username`": {
        return username;
      }
      case "`currentGoal`": {
        return currentGoal;
      }
      case "`timeStamp`": {
        return timeStamp;
      }
      default: {
        // Any name outside these three columns, including a column of another table, ends here
        // rather than returning null.
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }
}
