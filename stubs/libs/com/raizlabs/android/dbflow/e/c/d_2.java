package com.raizlabs.android.dbflow.e.c;

import com.raizlabs.android.dbflow.f.h;

/** Stand-in for DBFlow's ModelQueriable (DBFlow is served in no version). */
public interface d_2<T extends h> {

    /** queryResults */
    com.raizlabs.android.dbflow.e.a.f_2<T> b();
}
