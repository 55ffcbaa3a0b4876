package com.raizlabs.android.dbflow.e.a.a;

import com.raizlabs.android.dbflow.e.a.Condition;

/** Stand-in for DBFlow's BaseProperty (DBFlow is served in no version): one column of a table. */
public class a_2 implements d_2 {

    private final String name;

    public a_2(Class<?> table, String name) {
        this.name = name;
    }

    /** The unquoted column name. */
    public String d() {
        return name;
    }

    Condition is(String operation, Object value) {
        return new Condition(toString(), operation, value);
    }

    @Override
    public String toString() {
        return com.raizlabs.android.dbflow.e.c_2.c(name);
    }
}
