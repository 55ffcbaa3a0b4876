package com.raizlabs.android.dbflow.f;

/** Stand-in for DBFlow's Model (DBFlow is served in no version): marks a class stored in a table. */
public interface h {
}
