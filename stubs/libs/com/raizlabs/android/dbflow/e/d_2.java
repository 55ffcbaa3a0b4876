package com.raizlabs.android.dbflow.e;

/** Stand-in for DBFlow's SQLiteType (DBFlow is served in no version). */
public enum d_2 {
    INTEGER,
    TEXT
}
