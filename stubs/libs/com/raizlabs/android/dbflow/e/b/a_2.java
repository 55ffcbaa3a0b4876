package com.raizlabs.android.dbflow.e.b;

import android.database.Cursor;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.e.d_2;
import com.raizlabs.android.dbflow.f.h;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for DBFlow's AlterTableMigration (DBFlow is served in no version). c() (onPreMigrate)
 * declares columns with a(type, name); migrate adds each one the table does not have yet.
 */
public class a_2<T extends h> {

    private final Class<T> table;

    private final List<String[]> columns = new ArrayList<>();

    public a_2(Class<T> table) {
        this.table = table;
    }

    /** onPreMigrate */
    public void c() {
    }

    /** addColumn */
    public a_2<T> a(d_2 type, String name) {
        columns.add(new String[]{name, type.name()});
        return this;
    }

    public void migrate(com.raizlabs.android.dbflow.f.b.g_2 database) {
        columns.clear();
        c();
        String tableName = FlowManager.g(table).getTableName();
        List<String> present = new ArrayList<>();
        Cursor cursor = database.rawQuery("PRAGMA table_info(" + tableName + ")", null);
        try {
            while (cursor.moveToNext()) {
                present.add(cursor.getString(cursor.getColumnIndex("name")));
            }
        } finally {
            cursor.close();
        }
        for (String[] column : columns) {
            if (!present.contains(column[0])) {
                database.execSQL("ALTER TABLE " + tableName + " ADD COLUMN `" + column[0] + "` " + column[1], new Object[0]);
            }
        }
    }
}
