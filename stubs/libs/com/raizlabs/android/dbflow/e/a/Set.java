package com.raizlabs.android.dbflow.e.a;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.f.h;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for DBFlow's Set (DBFlow is served in no version): the assignments of an UPDATE. */
public class Set<T extends h> {

    private final Class<T> table;

    private final List<n> assignments = new ArrayList<>();

    Set(Class<T> table) {
        this.table = table;
    }

    /** conditionValues: each condition column=value becomes an assignment. */
    public Set<T> a(n... conditions) {
        for (n condition : conditions) {
            assignments.add(condition);
        }
        return this;
    }

    /** where */
    public Where<T> b(n... conditions) {
        StringBuilder sql = new StringBuilder("UPDATE ").append(FlowManager.g(table).getTableName()).append(" SET ");
        List<Object> args = new ArrayList<>();
        for (int index = 0; index < assignments.size(); index++) {
            if (index > 0) {
                sql.append(',');
            }
            assignments.get(index).appendConditionToQuery(sql, args);
        }
        return new Where<>(table, sql.toString(), args, conditions);
    }
}
