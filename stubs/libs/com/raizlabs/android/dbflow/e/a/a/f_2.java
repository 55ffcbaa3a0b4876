package com.raizlabs.android.dbflow.e.a.a;

import com.raizlabs.android.dbflow.e.a.Condition;

/** Stand-in for DBFlow's LongProperty (DBFlow is served in no version). */
public class f_2 extends a_2 {

    public f_2(Class<?> table, String name) {
        super(table, name);
    }

    /** eq */
    public Condition a(long value) {
        return is("=", value);
    }

    /** greaterThanOrEq */
    public Condition b(long value) {
        return is(">=", value);
    }

    /** lessThan */
    public Condition c(long value) {
        return is("<", value);
    }

    /** lessThanOrEq */
    public Condition d(long value) {
        return is("<=", value);
    }
}
