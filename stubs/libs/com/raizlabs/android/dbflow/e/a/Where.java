/*
 * Conditions reach SQLite here as bound ? arguments, unlike DBFlow, which writes each value into
 * the SQL text. queryResults reads every row into a list at once, unlike DBFlow's CursorResult,
 * which keeps an open cursor that the caller must close.
 */
package com.raizlabs.android.dbflow.e.a;

import android.database.Cursor;
import android.database.DatabaseUtils;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.f.h;
import com.raizlabs.android.dbflow.f.i;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for DBFlow's Where (DBFlow is served in no version): conditions joined by AND. */
public class Where<T extends h> implements com.raizlabs.android.dbflow.e.c.d_2<T> {

    final Class<T> table;

    private final String head;

    private final List<Object> headArgs;

    private final n[] conditions;

    Where(Class<T> table, String head, List<Object> headArgs, n[] conditions) {
        this.table = table;
        this.head = head;
        this.headArgs = headArgs;
        this.conditions = conditions;
    }

    private String query(List<Object> args, String tail) {
        StringBuilder sql = new StringBuilder(head);
        args.addAll(headArgs);
        for (int index = 0; index < conditions.length; index++) {
            sql.append(index == 0 ? " WHERE " : " AND ");
            conditions[index].appendConditionToQuery(sql, args);
        }
        return sql.append(tail).toString();
    }

    private static String[] strings(List<Object> args) {
        String[] values = new String[args.size()];
        for (int index = 0; index < values.length; index++) {
            values[index] = String.valueOf(args.get(index));
        }
        return values;
    }

    private List<T> load(String tail) {
        List<Object> args = new ArrayList<>();
        String sql = query(args, tail);
        i<T> adapter = FlowManager.g(table);
        List<T> rows = new ArrayList<>();
        Cursor cursor = FlowManager.getDatabaseForTable(table).f().rawQuery(sql, strings(args));
        try {
            while (cursor.moveToNext()) {
                rows.add(adapter.loadFromCursor(cursor));
            }
        } finally {
            cursor.close();
        }
        return rows;
    }

    /** queryList: never null */
    public List<T> c() {
        return load("");
    }

    /** querySingle: the first row, or null */
    public T d() {
        List<T> rows = load(" LIMIT 1");
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** async */
    public Async<T> e() {
        return new Async<>(this);
    }

    /** execute: runs an UPDATE or DELETE */
    public void h() {
        List<Object> args = new ArrayList<>();
        String sql = query(args, "");
        FlowManager.getDatabaseForTable(table).f().execSQL(sql, args.toArray());
    }

    /** count */
    public long a(com.raizlabs.android.dbflow.f.b.g_2 wrapper) {
        List<Object> args = new ArrayList<>();
        String sql = query(args, "");
        return DatabaseUtils.longForQuery(wrapper.getDatabase(), sql, strings(args));
    }

    /** queryResults */
    @Override
    public f_2<T> b() {
        return new f_2<>(c());
    }
}
