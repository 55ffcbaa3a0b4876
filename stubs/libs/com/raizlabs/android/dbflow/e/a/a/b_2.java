package com.raizlabs.android.dbflow.e.a.a;

/** Stand-in for DBFlow's DoubleProperty (DBFlow is served in no version). */
public class b_2 extends a_2 {

    public b_2(Class<?> table, String name) {
        super(table, name);
    }
}
