/*
 * Holds one static property object per GivingCharityCount column and maps quoted column names back
 * to them for GivingCharityCount_Adapter.
 */
package com.quanenia.level.model;

import com.raizlabs.android.dbflow.d.a_2;
import com.raizlabs.android.dbflow.e.a.a.d_2;
import com.raizlabs.android.dbflow.e.a.a.e_2;
import com.raizlabs.android.dbflow.e.a.a.g_2;
import com.raizlabs.android.dbflow.e.c_2;

public final class GivingCharityCount_Table {
    /**
     * Resolves names through getProperty, so the same unknown names throw here too.
     */
    public static final a_2.a_3 PROPERTY_CONVERTER = new a_2.a_3() {
        public d_2 fromName(String columnName) {
            return GivingCharityCount_Table.getProperty(columnName);
        }
    };
    public static final e_2 users = new e_2(GivingCharityCount.class, "users");
    public static final e_2 donations = new e_2(GivingCharityCount.class, "donations");
    public static final g_2<String> charity = new g_2<>(GivingCharityCount.class, "charity");

    public static com.raizlabs.android.dbflow.e.a.a.a_2 getProperty(String columnName) {
        // The name goes through c_2.c before matching, and the cases are backtick-quoted, so only
        // the quoted form such as `users` matches; any other name throws.
        switch (c_2.c(columnName)) {
            case "`users`":
                return users;
            case "`donations`":
                return donations;
            case "`charity`":
                return charity;
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    public static final d_2[] getAllColumnProperties() {
        // The order follows the column order of the adapter's insert SQL.
        return new d_2[]{users, donations, charity};
    }
}
