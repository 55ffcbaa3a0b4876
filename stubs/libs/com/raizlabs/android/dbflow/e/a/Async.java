package com.raizlabs.android.dbflow.e.a;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.f.h;

/**
 * Stand-in for DBFlow's AsyncQuery (DBFlow is served in no version): runs the query on the
 * transaction queue; the list callback is posted to the main looper.
 */
public class Async<T extends h> {

    private final Where<T> where;

    private com.raizlabs.android.dbflow.f.b.a.f_2.c_2<T> listCallback;

    Async(Where<T> where) {
        this.where = where;
    }

    /** queryListResultCallback */
    public Async<T> a(com.raizlabs.android.dbflow.f.b.a.f_2.c_2<T> callback) {
        listCallback = callback;
        return this;
    }

    /** execute */
    public void b() {
        new com.raizlabs.android.dbflow.f.b.a.g_2.a_2(
                new com.raizlabs.android.dbflow.f.b.a.f_2.a_2<>(where).a(listCallback).a(),
                FlowManager.getDatabaseForTable(where.table)).a().b();
    }
}
