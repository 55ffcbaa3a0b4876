package com.raizlabs.android.dbflow.e.a;

import com.raizlabs.android.dbflow.e.a.a.d_2;
import com.raizlabs.android.dbflow.f.h;

/** Stand-in for DBFlow's SQLite (DBFlow is served in no version): entry points of the query language. */
public class o {

    /** select */
    public static p a(d_2... properties) {
        return new p(properties);
    }

    /** update */
    public static <T extends h> Update<T> a(Class<T> table) {
        return new Update<>(table);
    }

    /** delete */
    public static <T extends h> From<T> b(Class<T> table) {
        return new From<>(table, "DELETE");
    }
}
