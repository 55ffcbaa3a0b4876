package com.raizlabs.android.dbflow.e.a.a;

/** Stand-in for DBFlow's IProperty (DBFlow is served in no version); toString() is its SQL. */
public interface d_2 {
}
