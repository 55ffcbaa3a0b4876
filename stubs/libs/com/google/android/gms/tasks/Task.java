package com.google.android.gms.tasks;

/**
 * Stand-in for Play services' Task (Play services is not served): a result that is already there,
 * so a listener is told at once.
 */
public class Task<TResult> {
    private final TResult result;

    public Task(TResult result) {
        this.result = result;
    }

    /**
     * The result is there from the start, so the task never fails.
     */
    public boolean isSuccessful() {
        return true;
    }

    public TResult getResult() {
        return result;
    }

    public Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
        listener.onComplete(this);
        return this;
    }
}
