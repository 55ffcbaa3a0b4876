package com.raizlabs.android.dbflow.e.a.a;

import com.raizlabs.android.dbflow.e.a.Condition;

/** Stand-in for DBFlow's IntProperty (DBFlow is served in no version). */
public class e_2 extends a_2 {

    public e_2(Class<?> table, String name) {
        super(table, name);
    }

    /** eq */
    public Condition a(int value) {
        return is("=", value);
    }
}
