package com.raizlabs.android.dbflow.e.a;

import com.raizlabs.android.dbflow.e.a.a.d_2;

/** Stand-in for DBFlow's Method (DBFlow is served in no version): COUNT(*). */
public class l implements d_2 {

    /** count; the app passes no properties. */
    public static l a(d_2... properties) {
        return new l();
    }

    @Override
    public String toString() {
        return "COUNT(*)";
    }
}
