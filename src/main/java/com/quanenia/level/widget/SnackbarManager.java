/*
 * Keeps at most two snackbar records, the one shown and one waiting, and drives their lifecycle
 * through a callback held weakly by each record. show() queues a record and asks the current one
 * to dismiss; the waiting one only becomes current once dismiss() is called for the current one.
 * Timeouts are delayed messages on a main-looper handler, keyed by the record object so each
 * record's timeout can be cancelled alone. All public methods lock on one shared object.
 */
package com.quanenia.level.widget;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Queues snackbars and schedules their timeouts.
 */
class SnackbarManager {
    /**
     * Created lazily on the first getInstance call and reused after that.
     */
    private static SnackbarManager instance;
    /**
     * Guards currentRecord and nextRecord; every public method and the timeout handler take it
     * before touching them.
     */
    private final Object lock = new Object();
    /**
     * Timeout messages use what 0 and carry the record as obj, which also acts as the token for
     * removeCallbacksAndMessages.
     */
    private final Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            boolean handled = false;
            switch (message.what) {
                case 0:
                    handleTimeout((SnackbarRecord) message.obj);
                    handled = true;
                    break;
            }
            return handled;
        }
    });
    private SnackbarRecord currentRecord;
    /**
     * Only one record can wait; a show() from a new callback replaces whatever was waiting.
     */
    private SnackbarRecord nextRecord;

    private SnackbarManager() {
    }

    static SnackbarManager getInstance() {
        if (instance == null) {
            instance = new SnackbarManager();
        }
        return instance;
    }

    private void scheduleTimeout(SnackbarRecord session) {
        // Positive durations are used as milliseconds, -1 becomes 1500 ms and any other value
        // becomes 2750 ms: duration 0 gives 2750, and duration -5 also gives 2750.
        if (session.duration == -2) {
            // Snackbar does not auto-dismiss
            return;
        }
        int durationMs;
        if (session.duration > 0) {
            durationMs = session.duration;
        } else if (session.duration == -1) {
            durationMs = 1500;
        } else {
            durationMs = 2750;
        }
        // Drops any timeout still pending for this record, so at most one is queued per record.
        handler.removeCallbacksAndMessages(session);
        handler.sendMessageDelayed(Message.obtain(handler, 0, session), durationMs);
    }

    /**
     * Returns false when the callback has been garbage collected; show() then shows the waiting
     * record right away instead of waiting for a dismissal that will never come.
     */
    private boolean notifyDismissed(SnackbarRecord session, int event) {
        Callback callback = session.callback.get();
        if (callback != null) {
            callback.onDismissed(event);
            return true;
        }
        return false;
    }

    private void showNext() {
        if (nextRecord != null) {
            currentRecord = nextRecord;
            nextRecord = null;

            // A collected callback leaves nothing shown, since no one could later call dismiss for
            // it.
            Callback callback = currentRecord.callback.get();
            if (callback != null) {
                callback.onShown();
            } else {
                // Something went wrong - the callback was garbage collected since the
                // record was queued.
                currentRecord = null;
            }
        }
    }

    private void handleTimeout(SnackbarRecord record) {
        synchronized (lock) {
            // A timeout for a record that has since been replaced is ignored. This only notifies
            // the callback; the record stays until dismiss() is called for it.
            if (currentRecord == record || nextRecord == record) {
                // dismissed by timeout
                notifyDismissed(record, 2);
            }
        }
    }

    private boolean isCurrent(Callback callback) {
        return currentRecord != null && currentRecord.matches(callback);
    }

    private boolean isNext(Callback callback) {
        return nextRecord != null && nextRecord.matches(callback);
    }

    /**
     * For a new callback while another is shown: it becomes nextRecord, the current callback gets
     * event 4, and it is shown when that callback calls dismiss(). If nothing is shown, or the
     * current callback was collected, it is shown at once.
     */
    public void show(int duration, Callback callback) {
        synchronized (lock) {
            if (isCurrent(callback)) {
                // Means that the callback is already in the queue. We'll just update the duration
                currentRecord.duration = duration;

                // If this is the TSnackbar currently being shown, call re-schedule it's
                // timeout
                handler.removeCallbacksAndMessages(currentRecord);
                // The current snackbar only has its duration and timeout refreshed; it does not go
                // through the queue again.
                scheduleTimeout(currentRecord);
                return;
            } else if (isNext(callback)) {
                // The waiting record keeps its place with the new duration, and the current one is
                // again asked to dismiss.
                nextRecord.duration = duration;
            } else {
                // Else, we need to create a new record and queue it
                nextRecord = new SnackbarRecord(duration, callback);
            }

            // event 4: dismissed because another snackbar is shown
            if (currentRecord != null && notifyDismissed(currentRecord, 4)) {
                // If we currently have a TSnackbar, try and cancel it and wait in line
                return;
            } else {
                // Clear out the current record
                currentRecord = null;
                // Otherwise, just show it now
                showNext();
            }
        }
    }

    /**
     * Only the current callback can clear a record; the waiting record is promoted and shown if
     * there is one.
     */
    public void dismiss(Callback callback) {
        synchronized (lock) {
            if (isCurrent(callback)) {
                currentRecord = null;
                if (nextRecord != null) {
                    showNext();
                }
            }
        }
    }

    /**
     * Only notifies; the record stays in place until dismiss() is called.
     */
    public void dismissWithEvent(Callback callback, int event) {
        synchronized (lock) {
            if (isCurrent(callback)) {
                notifyDismissed(currentRecord, event);
            } else if (isNext(callback)) {
                notifyDismissed(nextRecord, event);
            }
        }
    }

    public void restoreTimeout(Callback callback) {
        synchronized (lock) {
            if (isCurrent(callback)) {
                scheduleTimeout(currentRecord);
            }
        }
    }

    /**
     * Removes the pending timeout without clearing the record; restoreTimeout or rescheduleTimeout
     * starts a new one with the full duration.
     */
    public void pauseTimeout(Callback callback) {
        synchronized (lock) {
            if (isCurrent(callback)) {
                handler.removeCallbacksAndMessages(currentRecord);
            }
        }
    }

    public void rescheduleTimeout(Callback callback) {
        synchronized (lock) {
            if (isCurrent(callback)) {
                scheduleTimeout(currentRecord);
            }
        }
    }

    public boolean isShowing(Callback callback) {
        synchronized (lock) {
            return isCurrent(callback);
        }
    }

    public boolean isShownOrNext(Callback callback) {
        synchronized (lock) {
            return isCurrent(callback) || isNext(callback);
        }
    }

    interface Callback {

        void onShown();

        void onDismissed(int event);
    }

    /**
     * Holds the callback weakly, so a queued record does not keep its snackbar alive.
     */
    private static class SnackbarRecord {
        private final WeakReference<Callback> callback;
        private int duration;

        SnackbarRecord(int duration, Callback callback) {
            this.callback = new WeakReference<>(callback);
            this.duration = duration;
        }

        boolean matches(Callback callback) {
            // A null argument, or a callback that has been collected, never matches.
            return callback != null && this.callback.get() == callback;
        }
    }
}
