package com.raizlabs.android.dbflow.e.a;

import com.raizlabs.android.dbflow.f.h;

/** Stand-in for DBFlow's Update (DBFlow is served in no version). */
public class Update<T extends h> {

    private final Class<T> table;

    Update(Class<T> table) {
        this.table = table;
    }

    /** set */
    public Set<T> b() {
        return new Set<>(table);
    }
}
