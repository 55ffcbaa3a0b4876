package com.quanenia.level.widget;

import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.quanenia.level.R;

/**
 * A snackbar shown at the top of the screen. Only one is shown at a time: SnackbarManager queues
 * them and times them out.
 */
public class TSnackbar {
    /**
     * Views are added and removed on the main thread, whatever thread show or dismiss runs on.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private final ViewGroup parent;
    private final View view;
    private final int duration;
    private SnackbarCallback callback;

    private final SnackbarManager.Callback managerCallback = new SnackbarManager.Callback() {
        @Override
        public void onShown() {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    showView();
                }
            });
        }

        @Override
        public void onDismissed(final int event) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    hideView(event);
                }
            });
        }
    };

    private TSnackbar(ViewGroup parent, CharSequence text, int duration) {
        this.parent = parent;
        this.duration = duration;
        // Inflated against the parent, so the view carries FrameLayout layout params.
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.design_layout_snackbar_include, parent, false);
        view.setBackgroundColor(0xFF323232);
        ((FrameLayout.LayoutParams) view.getLayoutParams()).gravity = android.view.Gravity.TOP;
        ((TextView) view.findViewById(R.id.snackbar_text)).setText(text);
    }

    /**
     * The snackbar goes into the content frame of the view's window. compatMode is kept for the
     * callers; the view is placed the same way in both modes.
     */
    public static TSnackbar make(View view, CharSequence text, int duration, boolean compatMode) {
        return new TSnackbar(findParent(view), text, duration);
    }

    private static ViewGroup findParent(View view) {
        ViewGroup fallback = null;
        while (view != null) {
            if (view instanceof FrameLayout) {
                if (view.getId() == android.R.id.content) {
                    return (ViewGroup) view;
                }
                fallback = (ViewGroup) view;
            }
            ViewParent next = view.getParent();
            view = next instanceof View ? (View) next : null;
        }
        return fallback;
    }

    public View getView() {
        return view;
    }

    public TSnackbar setActionTextColor(int color) {
        ((Button) view.findViewById(R.id.snackbar_action)).setTextColor(color);
        return this;
    }

    public TSnackbar setCallback(SnackbarCallback callback) {
        this.callback = callback;
        return this;
    }

    public boolean isShown() {
        return SnackbarManager.getInstance().isShowing(managerCallback);
    }

    public void show() {
        SnackbarManager.getInstance().show(duration, managerCallback);
    }

    public void dismiss() {
        // 3: dismissed by a call to dismiss
        SnackbarManager.getInstance().dismissWithEvent(managerCallback, 3);
    }

    private void showView() {
        if (callback != null) {
            callback.onShowing(this);
        }
        if (view.getParent() == null) {
            parent.addView(view);
        }
        if (callback != null) {
            callback.onShown(this);
        }
        // The timeout starts once the view is shown.
        SnackbarManager.getInstance().rescheduleTimeout(managerCallback);
    }

    private void hideView(int event) {
        if (callback != null) {
            callback.onDismissing(this);
        }
        parent.removeView(view);
        if (callback != null) {
            callback.onDismissed(this, event);
        }
        // Frees the slot, so a queued snackbar is shown next.
        SnackbarManager.getInstance().dismiss(managerCallback);
    }

    /**
     * Told when a snackbar starts and ends showing and hiding. Every method does nothing by
     * default.
     */
    public static abstract class SnackbarCallback {
        public void onShowing(TSnackbar snackbar) {
        }

        public void onShown(TSnackbar snackbar) {
        }

        public void onDismissing(TSnackbar snackbar) {
        }

        public void onDismissed(TSnackbar snackbar, int event) {
        }
    }
}
