package com.raizlabs.android.dbflow.e.a;

import com.raizlabs.android.dbflow.e.a.a.d_2;

/** Stand-in for DBFlow's Method (DBFlow is served in no version): COUNT. */
public class l implements d_2 {

    private final String query;

    private l(String query) {
        this.query = query;
    }

    /** count: COUNT(*) without properties. */
    public static l a(d_2... properties) {
        if (properties.length == 0) {
            return new l("COUNT(*)");
        }
        return new l("COUNT(" + properties[0] + ")");
    }

    @Override
    public String toString() {
        return query;
    }
}
