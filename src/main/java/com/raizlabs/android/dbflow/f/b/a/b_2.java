/*
 * Runs queued g_2 runners one at a time, first in first out, on a dedicated background thread.
 * a(g_2) adds a runner unless it is already queued, b(g_2) removes one, and a() starts the thread
 * if it is not alive. run() then blocks on the queue and calls each runner's d().
 */
package com.raizlabs.android.dbflow.f.b.a;

import android.os.Looper;
import android.os.Process;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * Background thread that runs queued {@link g_2} instances one after another.
 */
public class b_2 extends Thread implements d_2 {

    private final LinkedBlockingQueue<g_2> a =
            new LinkedBlockingQueue<>();
    private boolean b = false;

    public b_2(String name) {
        super(name);
    }

    @Override
    public void a() {
        // Calling start() on a thread that has already finished throws
        // IllegalThreadStateException, which is passed to e_2.a instead of escaping.
        synchronized (this) {
            if(!isAlive()) {
                try {
                    start();
                } catch (IllegalThreadStateException e) {
                    com.raizlabs.android.dbflow.config.e_2.a(com.raizlabs.android.dbflow.config.e_2.a_2.E, e);
                }
            }
        }
    }

    @Override
    public void a(final g_2 runner) {
        synchronized (a) {
            if (!a.contains(runner)) {
                a.add(runner);
            }
        }
    }

    @Override
    public void b(final g_2 runner) {
        synchronized (a) {
            if(a.contains(runner)) {
                a.remove(runner);
            }
        }
    }

    @Override
    public void run() {
        // Gives this thread a Looper, so code run here can create Handlers bound to it.
        Looper.prepare();
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);

        while (true) {
            g_2 runner;
            try {
                runner = a.take();
            } catch (InterruptedException e) {
                synchronized (this) {
                    if (b) {
                        synchronized (a) {
                            a.clear();
                        }
                        return;
                    }
                }

                continue;
            }

            if (!b) {
                runner.d();
            }

        }
    }
}
