package com.raizlabs.android.dbflow.e.a.a;

/** Stand-in for DBFlow's FloatProperty (DBFlow is served in no version). */
public class c_2 extends a_2 {

    public c_2(Class<?> table, String name) {
        super(table, name);
    }
}
