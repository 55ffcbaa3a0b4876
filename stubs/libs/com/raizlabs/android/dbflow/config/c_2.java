package com.raizlabs.android.dbflow.config;

import com.raizlabs.android.dbflow.f.h;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for DBFlow's DatabaseHolder (DBFlow is served in no version): the databases by name and
 * the database of each model class. Its one subclass, GeneratedDatabaseHolder, creates the databases.
 */
public class c_2 {

    final Map<String, b_2> databases = new HashMap<>();

    final Map<Class<?>, b_2> databaseForTable = new HashMap<>();

    void putDatabase(b_2 definition) {
        databases.put(definition.getDatabaseName(), definition);
        for (Class<? extends h> table : definition.tables.keySet()) {
            databaseForTable.put(table, definition);
        }
    }
}
