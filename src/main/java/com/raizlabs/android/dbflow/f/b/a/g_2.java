package com.raizlabs.android.dbflow.f.b.a;

import android.os.Handler;
import android.os.Looper;

/**
 * As an element of a {@link d_2} a {@link g_2} represents a single asynchronous
 * {@link com.raizlabs.android.dbflow.f.b.a.c_2}. {@link #b()} enqueues it and {@link #d()} executes it.
 */
public final class g_2 {

    private static Handler h;

    public interface c_2 {

        void a(g_2 transaction);
    }

    public interface b_2 {

        void a(g_2 transaction, Throwable error);
    }

    final c_2 b;

    final b_2 a;

    final com.raizlabs.android.dbflow.f.b.a.c_2 c;

    final com.raizlabs.android.dbflow.config.b_2 d;

    final String e;

    final boolean f;

    final boolean g;

    /**
     * The letters differ between builder and instance. Builder b is the database, c the error
     * callback, d the success callback and a the work.
     */
    g_2(a_2 builder) {
        d = builder.b;
        a = builder.c;
        b = builder.d;
        c = builder.a;
        e = builder.e;
        f = builder.f;
        g = builder.g;
    }

    /**
     * Created on first use. Every callback this package posts reaches the main thread through it.
     */
    static Handler a() {
        if (h == null) {
            h = new Handler(Looper.getMainLooper());
        }
        return h;
    }

    /**
     * Enqueues this runner. It may run on another thread.
     * If it is already enqueued, the request is ignored.
     */
    @SuppressWarnings("unused")
    public void b() {
        d.a().a(this);
    }

    /**
     * Removes this runner from the queue. If it has not started, it will not execute.
     * Otherwise this is a noop.
     */
    @SuppressWarnings("unused")
    public void c() {
        d.a().b(this);
    }

    /**
     * Executes the enclosed {@link com.raizlabs.android.dbflow.f.b.a.c_2} synchronously.
     */
    public void d() {
        try {
            // f defaults to true in the builder, so the work goes through d.b unless f is changed.
            if (f) {
                d.b(c);
            } else {
                c.a(d.f());
            }
            if (b != null) {
                // The builder never sets g, so the success callback is posted and runs after this
                // method returns.
                if (g) {
                    b.a(this);
                } else {
                    a().post(new Runnable() {
                        @Override
                        public void run() {
                            g_2.this.b.a(g_2.this);
                        }
                    });
                }
            }
        } catch (final Throwable throwable) {
            // Any throwable is logged, including one from the success callback when it runs
            // inline. With an error callback it is reported and not rethrown. Without one it is
            // rethrown wrapped, and on the b_2 thread this ends the run loop.
            com.raizlabs.android.dbflow.config.e_2.a(throwable);
            if (a != null) {
                if (g) {
                    a.a(this, throwable);
                } else {
                    a().post(new Runnable() {
                        @Override
                        public void run() {
                            g_2.this.a.a(g_2.this, throwable);
                        }
                    });
                }
            } else {
                throw new RuntimeException("An exception occurred while executing a transaction", throwable);
            }
        }
    }

    public static final class a_2 {

        c_2 d;

        b_2 c;

        final com.raizlabs.android.dbflow.f.b.a.c_2 a;

        final com.raizlabs.android.dbflow.config.b_2 b;

        String e;

        private boolean g;

        boolean f = true;

        /**
         * The work and the database are both required. The callbacks are optional.
         */
        public a_2(com.raizlabs.android.dbflow.f.b.a.c_2 transaction, com.raizlabs.android.dbflow.config.b_2 database) {
            this.a = transaction;
            this.b = database;
        }

        public a_2 a(b_2 errorCallback) {
            this.c = errorCallback;
            return this;
        }

        public a_2 a(c_2 successCallback) {
            this.d = successCallback;
            return this;
        }

        public g_2 a() {
            return new g_2(this);
        }
    }
}
