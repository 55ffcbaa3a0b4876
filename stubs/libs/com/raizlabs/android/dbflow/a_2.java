package com.raizlabs.android.dbflow;

/** Stand-in for DBFlow's StringUtils (DBFlow is served in no version). */
public final class a_2 {

    /** isNotNullOrEmpty */
    public static boolean a(String s) {
        return s != null && s.length() > 0;
    }
}
