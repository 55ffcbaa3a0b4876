package com.raizlabs.android.dbflow.e.a;

import com.raizlabs.android.dbflow.e.a.a.d_2;
import com.raizlabs.android.dbflow.f.h;

/** Stand-in for DBFlow's Select (DBFlow is served in no version). */
public class p {

    private final String columns;

    public p(d_2... properties) {
        StringBuilder sql = new StringBuilder();
        for (d_2 property : properties) {
            sql.append(sql.length() > 0 ? "," : "").append(property);
        }
        columns = sql.length() > 0 ? sql.toString() : "*";
    }

    /** from */
    public <T extends h> From<T> a(Class<T> table) {
        return new From<>(table, "SELECT " + columns);
    }
}
