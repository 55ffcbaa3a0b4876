package com.raizlabs.android.dbflow.a;

import android.database.sqlite.SQLiteDatabase;

/** Stand-in for DBFlow's annotation.ConflictAction (DBFlow is served in no version). */
public enum a_2 {
    REPLACE;

    /** The SQLiteDatabase CONFLICT_* algorithm of an action. */
    public static int a(a_2 action) {
        return action == REPLACE ? SQLiteDatabase.CONFLICT_REPLACE : SQLiteDatabase.CONFLICT_NONE;
    }
}
