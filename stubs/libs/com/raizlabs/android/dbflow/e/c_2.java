package com.raizlabs.android.dbflow.e;

/** Stand-in for DBFlow's QueryBuilder (DBFlow is served in no version): name quoting. */
public final class c_2 {

    /** quoteIfNeeded: steps becomes `steps`. */
    public static String c(String name) {
        if (name == null || name.startsWith("`")) {
            return name;
        }
        return "`" + name + "`";
    }

    /** The name without its back quotes. */
    public static String strip(String name) {
        return name.replace("`", "");
    }
}
