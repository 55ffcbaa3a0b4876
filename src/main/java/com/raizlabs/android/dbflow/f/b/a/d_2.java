package com.raizlabs.android.dbflow.f.b.a;

/**
 * Queue that runs {@link g_2} instances.
 */
public interface d_2 {
    /** Starts the queue if it is not running yet. */
    void a();

    /** Adds a runner to the queue. */
    void a(g_2 runner);

    /** Removes a runner from the queue. */
    void b(g_2 runner);
}
