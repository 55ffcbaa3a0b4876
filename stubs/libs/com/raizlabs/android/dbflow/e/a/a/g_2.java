package com.raizlabs.android.dbflow.e.a.a;

import com.raizlabs.android.dbflow.e.a.Condition;

/** Stand-in for DBFlow's Property (DBFlow is served in no version); a Boolean value compares as 1 or 0. */
public class g_2<V> extends a_2 {

    public g_2(Class<?> table, String name) {
        super(table, name);
    }

    /** eq */
    public Condition a(V value) {
        return is("=", value);
    }
}
