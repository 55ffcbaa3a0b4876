/*
 * Calls b() on the query once and hands the result to up to three optional callbacks: the raw
 * cursor result, the list from its a(), and the single item from its b(). The builder a_2 takes
 * the query, picks each callback by the interface its argument implements, and then builds f_2.
 * When a(database) runs, each callback either runs on the executing thread or is posted to the
 * main-thread Handler from g_2.a(), depending on e.
 */
package com.raizlabs.android.dbflow.f.b.a;

import com.raizlabs.android.dbflow.f.h;

import java.util.List;

/**
 * Runs a query and hands its result to the set callbacks.
 */
public class f_2<TResult extends h> implements com.raizlabs.android.dbflow.f.b.a.c_2 {

    public interface b_2<TResult extends h> {

        void a(f_2 transaction, com.raizlabs.android.dbflow.e.a.f_2<TResult> cursorResult);
    }

    public interface c_2<TResult extends h> {

        void a(f_2 transaction, List<TResult> result);
    }

    public interface d_2<TResult extends h> {

        void a(f_2 transaction, TResult result);
    }

    final com.raizlabs.android.dbflow.e.c.d_2<TResult> a;

    final b_2<TResult> b;

    final c_2<TResult> c;

    final d_2<TResult> d;

    final boolean e;


    f_2(a_2<TResult> builder) {
        a = builder.a;
        b = builder.b;
        c = builder.c;
        d = builder.d;
        e = builder.e;
    }

    @Override
    public void a(com.raizlabs.android.dbflow.f.b.g_2 database) {
        // Every callback shares this one result, so b() is called once however many callbacks are
        // set.
        final com.raizlabs.android.dbflow.e.a.f_2<TResult> cursorResult = a.b();
        if (b != null) {
            // With e set, callbacks run inline in the order cursor, list, single. Otherwise they
            // are posted, and the main Handler runs them in that same order.
            if (e) {
                b.a(this, cursorResult);
            } else {
                g_2.a().post(new Runnable() {
                    @Override
                    public void run() {
                        f_2.this.b.a(f_2.this,
                                cursorResult);
                    }
                });
            }
        }
        if (c != null) {
            // The list is derived here on the executing thread before anything is posted, so the
            // posted callback only receives it.
            final List<TResult> list = cursorResult.a();
            if (e) {
                c.a(this, list);
            } else {
                g_2.a().post(new Runnable() {
                    @Override
                    public void run() {
                        f_2.this.c.a(f_2.this, list);
                    }
                });
            }

        }
        if (d != null) {
            final TResult result = cursorResult.b();
            if (e) {
                d.a(this, result);
            } else {
                g_2.a().post(new Runnable() {
                    @Override
                    public void run() {
                        f_2.this.d.a(f_2.this, result);
                    }
                });
            }

        }
    }

    public static final class a_2<TResult extends h> {

        b_2<TResult> b;

        c_2<TResult> c;

        d_2<TResult> d;

        final com.raizlabs.android.dbflow.e.c.d_2<TResult> a;

        /**
         * Starts out false, so callbacks are posted to the main thread unless e is changed.
         */
        boolean e;

        public a_2(com.raizlabs.android.dbflow.e.c.d_2<TResult> query) {
            this.a = query;
        }

        public a_2<TResult> a(b_2<TResult> cursorCallback) {
            this.b = cursorCallback;
            return this;
        }

        public a_2<TResult> a(c_2<TResult> listCallback) {
            this.c = listCallback;
            return this;
        }

        public a_2<TResult> a(d_2<TResult> singleCallback) {
            this.d = singleCallback;
            return this;
        }

        public f_2<TResult> a() {
            return new f_2<>(this);
        }
    }
}
