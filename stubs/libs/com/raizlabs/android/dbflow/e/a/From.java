package com.raizlabs.android.dbflow.e.a;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.f.h;

import java.util.ArrayList;

/** Stand-in for DBFlow's From (DBFlow is served in no version). */
public class From<T extends h> {

    private final Class<T> table;

    private final String head;

    From(Class<T> table, String head) {
        this.table = table;
        this.head = head;
    }

    /** where */
    public Where<T> a(n... conditions) {
        return new Where<>(table, head + " FROM " + FlowManager.g(table).getTableName(), new ArrayList<>(), conditions);
    }

    /** async */
    public Async<T> e() {
        return a().e();
    }
}
