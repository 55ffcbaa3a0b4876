package com.raizlabs.android.dbflow.config;

import android.util.Log;

/** Stand-in for DBFlow's FlowLog (DBFlow is served in no version). */
public final class e_2 {

    private static final String TAG = "FlowLog";

    public enum a_2 {
        E
    }

    public static void a(a_2 level, Throwable throwable) {
        Log.e(TAG, "", throwable);
    }

    public static void a(Throwable throwable) {
        a(a_2.E, throwable);
    }
}
