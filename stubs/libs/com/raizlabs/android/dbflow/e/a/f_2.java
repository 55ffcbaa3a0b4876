package com.raizlabs.android.dbflow.e.a;

import com.raizlabs.android.dbflow.f.h;

import java.util.List;

/** Stand-in for DBFlow's CursorResult (DBFlow is served in no version): the rows of one query, already read. */
public class f_2<T extends h> {

    private final List<T> rows;

    f_2(List<T> rows) {
        this.rows = rows;
    }

    /** toList */
    public List<T> a() {
        return rows;
    }

    /** toModel: the first row, or null */
    public T b() {
        return rows.isEmpty() ? null : rows.get(0);
    }
}
