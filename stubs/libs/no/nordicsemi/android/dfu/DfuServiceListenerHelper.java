package no.nordicsemi.android.dfu;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for Nordic DFU's listener registry (the library is served only in AndroidX form): the
 * DFU service stand-in reports to every registered listener on the main thread.
 */
public class DfuServiceListenerHelper {
    private static final List<DfuProgressListener> listeners = new CopyOnWriteArrayList<>();

    public static void registerProgressListener(Context context, DfuProgressListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    interface Report {
        void to(DfuProgressListener listener);
    }

    static void report(final Report report) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (DfuProgressListener listener : listeners) {
                    report.to(listener);
                }
            }
        });
    }
}
