/*
 * Declares one static column property per BatteryReportTable column and looks them up by name.
 * getAllColumnProperties lists them in table column order, and getProperty, also reached through
 * PROPERTY_CONVERTER, maps a column name back to its property.
 */
package com.quanenia.level.model;

import com.raizlabs.android.dbflow.d.a_2;
import com.raizlabs.android.dbflow.e.a.a.d_2;
import com.raizlabs.android.dbflow.e.a.a.e_2;
import com.raizlabs.android.dbflow.e.a.a.f_2;
import com.raizlabs.android.dbflow.e.a.a.g_2;
import com.raizlabs.android.dbflow.e.c_2;

public final class BatteryReportTable_Table {
  public static final e_2 percentage = new e_2(BatteryReportTable.class, "percentage");

  public static final e_2 voltage = new e_2(BatteryReportTable.class, "voltage");

  public static final f_2 timestamp = new f_2(BatteryReportTable.class, "timestamp");

  public static final g_2<String> timezone = new g_2<>(BatteryReportTable.class, "timezone");

  public static final f_2 recordId = new f_2(BatteryReportTable.class, "recordId");

  public static final d_2[] getAllColumnProperties() {
    // Builds a new array on every call, so a caller that changes it does not affect other callers.
    return new d_2[]{percentage,voltage,timestamp,timezone,recordId};
  }

  /**
   * Delegates to getProperty, so an unknown name throws the same IllegalArgumentException.
   */
  public static final a_2.a_3 PROPERTY_CONVERTER = new a_2.a_3() {
    public d_2 fromName(String name) {
      return getProperty(name);
    }
  };

  /**
   * The switch cases are back-quoted strings, so a name matches only if c_2.c turns it into one of
   * those exact strings. Any other name throws IllegalArgumentException.
   */
  public static com.raizlabs.android.dbflow.e.a.a.a_2 getProperty(String columnName) {
    switch(c_2.c(columnName)) {
      case "`percentage`": {
        return percentage;
      }
      case "`voltage`": {
        return voltage;
      }
      case "`timestamp`": {
        return timestamp;
      }
      case "`timezone`": {
        return timezone;
      }
      case "`recordId`": {
        return recordId;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }
}
