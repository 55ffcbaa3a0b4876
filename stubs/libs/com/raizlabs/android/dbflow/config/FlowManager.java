/*
 * Keeps one static holder, loaded by reflection on the first init or when init gets another
 * context; a new context first closes every database the old holder opened.
 */
package com.raizlabs.android.dbflow.config;

import android.content.Context;

import com.raizlabs.android.dbflow.f.h;
import com.raizlabs.android.dbflow.f.i;

/**
 * Stand-in for DBFlow's FlowManager (DBFlow is served in no version). init loads the app's
 * GeneratedDatabaseHolder, which names the databases and their tables.
 */
public final class FlowManager {

    private static FlowConfig config;

    private static c_2 holder;

    /** A second init with the same context keeps the open databases. */
    public static synchronized void init(FlowConfig flowConfig) {
        if (config != null && config.context == flowConfig.context) {
            return;
        }
        if (holder != null) {
            for (b_2 definition : holder.databases.values()) {
                definition.close();
            }
        }
        config = flowConfig;
        try {
            holder = (c_2) Class.forName("com.raizlabs.android.dbflow.config.GeneratedDatabaseHolder").getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("No GeneratedDatabaseHolder found", e);
        }
    }

    public static Context getContext() {
        if (config == null) {
            throw new IllegalStateException("FlowManager.init has not been called");
        }
        return config.context;
    }

    public static Context b() {
        return getContext();
    }

    /** getDatabase */
    public static b_2 a(String databaseName) {
        b_2 definition = checkHolder().databases.get(databaseName);
        if (definition == null) {
            throw new IllegalArgumentException("Unknown database " + databaseName);
        }
        return definition;
    }

    /** getTableClassForName */
    public static Class<? extends h> a(String databaseName, String tableName) {
        Class<? extends h> table = a(databaseName).getTableClassForName(tableName);
        if (table == null) {
            throw new IllegalArgumentException("Unknown table " + tableName);
        }
        return table;
    }

    public static b_2 getDatabaseForTable(Class<?> table) {
        b_2 definition = checkHolder().databaseForTable.get(table);
        if (definition == null) {
            throw new IllegalArgumentException("No database holds " + table.getName());
        }
        return definition;
    }

    /** getModelAdapter */
    @SuppressWarnings("unchecked")
    public static <T extends h> i<T> g(Class<T> table) {
        return (i<T>) getDatabaseForTable(table).tables.get(table);
    }

    private static synchronized c_2 checkHolder() {
        if (holder == null) {
            throw new IllegalStateException("FlowManager.init has not been called");
        }
        return holder;
    }
}
