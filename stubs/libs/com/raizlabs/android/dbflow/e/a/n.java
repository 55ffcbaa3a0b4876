package com.raizlabs.android.dbflow.e.a;

import java.util.List;

/** Stand-in for DBFlow's SQLCondition (DBFlow is served in no version). */
public interface n {

    /** Appends this condition's SQL with ? placeholders, and their values to args. */
    void appendConditionToQuery(StringBuilder sql, List<Object> args);
}
