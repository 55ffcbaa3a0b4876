package com.raizlabs.android.dbflow.f;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.config.b_2;
import com.raizlabs.android.dbflow.e.a.a.d_2;
import com.raizlabs.android.dbflow.e.a.e_2;
import com.raizlabs.android.dbflow.e.a.n;

/**
 * Stand-in for DBFlow's ModelAdapter (DBFlow is served in no version). The generated *_Adapter
 * classes fill in the table's SQL, bindings and cursor reading; save, delete and load use them.
 */
public abstract class i<T extends h> {

    private final b_2 definition;

    public i(b_2 definition) {
        this.definition = definition;
    }

    public abstract void bindToContentValues(ContentValues values, T model);

    public abstract void bindToInsertStatement(com.raizlabs.android.dbflow.f.b.f_2 statement, T model, int start);

    public abstract void bindToInsertValues(ContentValues values, T model);

    public abstract void bindToStatement(com.raizlabs.android.dbflow.f.b.f_2 statement, T model);

    public abstract boolean exists(T model, com.raizlabs.android.dbflow.f.b.g_2 wrapper);

    public abstract d_2[] getAllColumnProperties();

    public abstract String getCompiledStatementQuery();

    public abstract String getCreationQuery();

    public abstract com.raizlabs.android.dbflow.a.a_2 getInsertOnConflictAction();

    public abstract com.raizlabs.android.dbflow.a.a_2 getUpdateOnConflictAction();

    public abstract String getInsertStatementQuery();

    public abstract Class<T> getModelClass();

    public abstract e_2 getPrimaryConditionClause(T model);

    public abstract com.raizlabs.android.dbflow.e.a.a.a_2 getProperty(String columnName);

    public abstract String getTableName();

    public abstract void loadFromCursor(Cursor cursor, T model);

    public abstract T newInstance();

    /**
     * This always runs the insert statement and never calls exists() or an update, unlike DBFlow's
     * save, which updates a row that already exists and inserts only when there is none.
     */
    public void save(T model) {
        com.raizlabs.android.dbflow.f.b.f_2 statement = definition.f().compileStatement(getInsertStatementQuery());
        try {
            bindToInsertStatement(statement, model, 0);
            statement.executeInsert();
        } finally {
            statement.close();
        }
    }

    public void delete(T model) {
        com.raizlabs.android.dbflow.e.a.g_2.a(getModelClass(), new n[]{getPrimaryConditionClause(model)});
    }

    public T loadFromCursor(Cursor cursor) {
        T model = newInstance();
        loadFromCursor(cursor, model);
        return model;
    }
}
