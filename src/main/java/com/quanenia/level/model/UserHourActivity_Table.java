/*
 * Keeps one static property object per column of the `UserHourActivity` table and maps column
 * names to them. The adapter delegates getAllColumnProperties and getProperty here, and
 * PROPERTY_CONVERTER routes name lookups through the same getProperty switch.
 */
package com.quanenia.level.model;

import com.raizlabs.android.dbflow.d.a_2;
import com.raizlabs.android.dbflow.e.a.a.d_2;
import com.raizlabs.android.dbflow.e.a.a.e_2;
import com.raizlabs.android.dbflow.e.a.a.f_2;
import com.raizlabs.android.dbflow.e.a.a.g_2;
import com.raizlabs.android.dbflow.e.c_2;

import java.util.Set;

public final class UserHourActivity_Table {
  public static final f_2 activityDate = new f_2(UserHourActivity.class, "activityDate");

  public static final e_2 hour = new e_2(UserHourActivity.class, "hour");

  public static final e_2 steps = new e_2(UserHourActivity.class, "steps");

  /**
   * Typed with Set<Long>, the model-side type that the adapter's converter stores as TEXT.
   */
  public static final g_2<Set<Long>> cachedSteps = new g_2<Set<Long>>(UserHourActivity.class, "cachedSteps");

  /**
   * Names unknown to getProperty hit its default branch, so this converter throws
   * IllegalArgumentException for them as well.
   */
  public static final a_2.a_3 PROPERTY_CONVERTER = new a_2.a_3() {
    @Override
    public d_2 fromName(String name) {
      return getProperty(name);
    }
  };

  public static final d_2[] getAllColumnProperties() {
    // Returns a fresh array each call, in the column order of the creation and insert queries.
    return new d_2[]{activityDate,hour,steps,cachedSteps};
  }

  public static com.raizlabs.android.dbflow.e.a.a.a_2 getProperty(String columnName) {
    // Match against the quoted column name
    columnName = c_2.c(columnName);
    switch (columnName) {
      case "`activityDate`":
        return activityDate;
      case "`hour`":
        return hour;
      case "`steps`":
        return steps;
      case "`cachedSteps`":
        return cachedSteps;
      default:
        // Reached by any name other than the four columns after the step above, so the method
        // never returns null.
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }
}
