/*
 * Opens the database lazily on the first f(), as the name plus ".db". On upgrade it re-runs every
 * creation query, then, in the order added, each migration whose version is above the old and at
 * most the new; from 2 to 4, versions 3 and 4 run, not 2 or 5.
 */
package com.raizlabs.android.dbflow.config;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.raizlabs.android.dbflow.f.h;
import com.raizlabs.android.dbflow.f.i;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for DBFlow's DatabaseDefinition (DBFlow is served in no version). A subclass names the
 * database, its version, its model adapters and its migrations; this class opens the SQLite file,
 * creates the tables from the adapters' creation queries and runs the migrations on upgrade.
 */
public abstract class b_2 {

    private static com.raizlabs.android.dbflow.f.b.a.d_2 queue;

    final Map<Class<? extends h>, i<?>> tables = new LinkedHashMap<>();

    private final Map<String, Class<? extends h>> tableNames = new LinkedHashMap<>();

    private final List<Object[]> migrations = new ArrayList<>();

    private SQLiteOpenHelper helper;

    private com.raizlabs.android.dbflow.f.b.g_2 wrapper;

    public abstract String getDatabaseName();

    public abstract int getDatabaseVersion();

    protected void addModelAdapter(i<?> adapter) {
        tables.put(adapter.getModelClass(), adapter);
        tableNames.put(com.raizlabs.android.dbflow.e.c_2.strip(adapter.getTableName()), adapter.getModelClass());
    }

    protected void addMigration(int version, com.raizlabs.android.dbflow.e.b.a_2<?> migration) {
        migrations.add(new Object[]{version, migration});
    }

    Class<? extends h> getTableClassForName(String tableName) {
        return tableNames.get(com.raizlabs.android.dbflow.e.c_2.strip(tableName));
    }

    /** The writable database. */
    public synchronized com.raizlabs.android.dbflow.f.b.g_2 f() {
        if (wrapper == null) {
            helper = new SQLiteOpenHelper(FlowManager.getContext(), getDatabaseName() + ".db", null, getDatabaseVersion()) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    for (i<?> adapter : tables.values()) {
                        db.execSQL(adapter.getCreationQuery());
                    }
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                    onCreate(db);
                    com.raizlabs.android.dbflow.f.b.g_2 database = new com.raizlabs.android.dbflow.f.b.g_2(db);
                    for (Object[] migration : migrations) {
                        int version = (Integer) migration[0];
                        if (version > oldVersion && version <= newVersion) {
                            ((com.raizlabs.android.dbflow.e.b.a_2<?>) migration[1]).migrate(database);
                        }
                    }
                }
            };
            wrapper = new com.raizlabs.android.dbflow.f.b.g_2(helper.getWritableDatabase());
        }
        return wrapper;
    }

    /** The transaction queue, started on first use. */
    public com.raizlabs.android.dbflow.f.b.a.d_2 a() {
        synchronized (b_2.class) {
            if (queue == null) {
                queue = new com.raizlabs.android.dbflow.f.b.a.b_2("DBFlow Transaction Queue");
                queue.a();
            }
            return queue;
        }
    }

    /** Runs the work inside one SQLite transaction. */
    public void b(com.raizlabs.android.dbflow.f.b.a.c_2 transaction) {
        com.raizlabs.android.dbflow.f.b.g_2 database = f();
        SQLiteDatabase db = database.getDatabase();
        db.beginTransaction();
        try {
            transaction.a(database);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    synchronized void close() {
        if (helper != null) {
            helper.close();
            helper = null;
            wrapper = null;
        }
    }
}
