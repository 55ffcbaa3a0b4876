package com.raizlabs.android.dbflow.e.a;

import com.raizlabs.android.dbflow.f.h;

/** Stand-in for DBFlow's Delete (DBFlow is served in no version). */
public class g_2 {

    /** Deletes the rows of the table that match all conditions (all rows without one). */
    public static <T extends h> void a(Class<T> table, n... conditions) {
        o.b(table).a(conditions).h();
    }

    /** Empties each table. */
    @SafeVarargs
    public static void a(Class<? extends h>... tables) {
        for (Class<? extends h> table : tables) {
            o.b(table).a().h();
        }
    }
}
