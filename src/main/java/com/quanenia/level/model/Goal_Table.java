/*
 * Defines one static property object for each of Goal's seven columns and maps quoted column names
 * back to them. Goal_Adapter uses these properties for ContentValues keys, for the id key clause,
 * for getProperty and for getAllColumnProperties.
 */
package com.quanenia.level.model;

import com.raizlabs.android.dbflow.d.a_2;
import com.raizlabs.android.dbflow.e.a.a.d_2;
import com.raizlabs.android.dbflow.e.a.a.e_2;
import com.raizlabs.android.dbflow.e.a.a.f_2;
import com.raizlabs.android.dbflow.e.a.a.g_2;
import com.raizlabs.android.dbflow.e.c_2;

public final class Goal_Table {
    /**
     * Converts names through getProperty, so it throws on the same unknown columns.
     */
    public static final a_2.a_3 PROPERTY_CONVERTER = new a_2.a_3() {
        public d_2 fromName(String columnName) {
            return Goal_Table.getProperty(columnName);
        }
    };
    /**
     * The property class follows the field type: String columns use g_2<String>, int columns use
     * e_2, and long columns use f_2.
     */
    public static final g_2<String> id = new g_2<>(Goal.class, "id");
    public static final g_2<String> username = new g_2<>(Goal.class, "username");
    public static final e_2 oldGoal = new e_2(Goal.class, "oldGoal");
    public static final e_2 newGoal = new e_2(Goal.class, "newGoal");
    public static final f_2 timestamp = new f_2(Goal.class, "timestamp");
    public static final f_2 effectiveDate = new f_2(Goal.class, "effectiveDate");
    public static final f_2 lastUpdatedDate = new f_2(Goal.class, "lastUpdatedDate");

    public static com.raizlabs.android.dbflow.e.a.a.a_2 getProperty(String columnName) {
        // Matching is done on the backtick-quoted form after c_2.c. The cases must keep the same
        // quoting as the column names in the adapter's SQL.
        switch (c_2.c(columnName)) {
            case "`id`":
                return id;
            case "`username`":
                return username;
            case "`oldGoal`":
                return oldGoal;
            case "`newGoal`":
                return newGoal;
            case "`timestamp`":
                return timestamp;
            case "`effectiveDate`":
                return effectiveDate;
            case "`lastUpdatedDate`":
                return lastUpdatedDate;
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    public static final d_2[] getAllColumnProperties() {
        // The order matches the seven columns of the insert SQL and of the cursor mapping.
        return new d_2[]{id, username, oldGoal, newGoal, timestamp, effectiveDate, lastUpdatedDate};
    }
}
