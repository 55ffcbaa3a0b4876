/*
 * Wraps a TSnackbar in a chain of setters that return the builder. One of the show* methods must
 * run first, because it creates the snackbar and records the activity that the other setters rely
 * on. On newer APIs, enableStatusBarColor installs a callback that sets the status bar to the
 * snackbar's background color while it is shown and back to a fixed dark color as it dismisses.
 * That callback forwards to the one passed to setCallback.
 */
package com.quanenia.level.widget;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.quanenia.level.R;

/**
 * A builder class for creating snackbars
 */
public class TSnackbarBuilder {
    private boolean compatMode = false;
    /**
     * Null until a show* method runs; every setter below dereferences it.
     */
    private TSnackbar snackbar;
    /**
     * Used to resolve color resources and, for the status bar color, to reach the window.
     */
    private Activity activity;
    /**
     * Set only on Lollipop and later; it is reached only through the forwarding callback that
     * enableStatusBarColor installs.
     */
    private TSnackbar.SnackbarCallback callback;
    /**
     * Holds a color resource id, not a color; 0 means no background was set, and
     * enableStatusBarColor then does nothing.
     */
    private int backgroundColor;

    public TSnackbarBuilder(boolean compatMode) {
        this.compatMode = compatMode;
    }

    public static TSnackbarBuilder create(boolean compatMode) {
        return new TSnackbarBuilder(compatMode);
    }

    public TSnackbarBuilder setGravityTop() {
        View snackbarView = snackbar.getView();
        // The cast requires the snackbar view's parent to hand out FrameLayout.LayoutParams.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) snackbarView.getLayoutParams();
        params.gravity = Gravity.TOP;
        snackbarView.setLayoutParams(params);
        return this;
    }

    public TSnackbarBuilder setActionTextColor(int colorResId) {
        snackbar.setActionTextColor(ContextCompat.getColor(activity, colorResId));
        return this;
    }

    public TSnackbarBuilder setMessageTextSize(Activity context) {
        View snackbarView = snackbar.getView();
        TextView textView = (TextView) snackbarView.findViewById(R.id.snackbar_text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.snackbar_text_size));
        return this;
    }

    public TSnackbarBuilder showText(Activity activity, String message) {
        this.activity = activity;
        // Uses the activity's content root as the snackbar's parent view.
        return showTextInView(activity, android.R.id.content, message);
    }

    public TSnackbarBuilder showTextRes(Activity activity, int messageId) {
        this.activity = activity;
        return showTextResInView(activity, android.R.id.content, messageId);
    }

    public TSnackbarBuilder showTextResInView(Activity activity, int viewId, int messageId) {
        this.activity = activity;
        // The message is upper-cased before it is shown; a resource id that doesn't exist fails in
        // getString.
        snackbar = TSnackbar.make(activity.findViewById(viewId), activity.getString(messageId).toUpperCase(), 0, compatMode);
        return this;
    }

    public TSnackbarBuilder showTextInView(Activity activity, int viewId, String message) {
        this.activity = activity;
        snackbar = TSnackbar.make(activity.findViewById(viewId), message.toUpperCase(), 0, compatMode);
        return this;
    }

    /**
     * On Lollipop and later, call this before enableStatusBarColor or together with it; the stored
     * callback is read when events fire.
     */
    public TSnackbarBuilder setCallback(TSnackbar.SnackbarCallback callback) {
        // use the callback directly on older apis
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            snackbar.setCallback(callback);
        } else {
            // on newer apis the status bar callback forwards to this one
            this.callback = callback;
        }
        return this;
    }

    public TSnackbarBuilder centerText() {
        View snackbarView = snackbar.getView();
        TextView textView = (TextView) snackbarView.findViewById(R.id.snackbar_text);
        // Text alignment exists only from API 17.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            textView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            textView.setGravity(Gravity.BOTTOM);
        } else {
            // no text alignment before api 17, center with gravity instead
            textView.setGravity(Gravity.CENTER_HORIZONTAL);
        }
        return this;
    }

    public TSnackbarBuilder setBackgroundColor(int colorResId) {
        View snackbarView = snackbar.getView();
        backgroundColor = colorResId;
        snackbarView.setBackgroundColor(ContextCompat.getColor(activity, colorResId));
        return this;
    }

    public TSnackbar getSnackbar() {
        return snackbar;
    }

    public boolean isShown() {
        return snackbar.isShown();
    }

    public void show() {
        snackbar.show();
    }

    public void dismiss() {
        snackbar.dismiss();
    }

    public TSnackbarBuilder enableStatusBarColor() {
        // setBackgroundColor must be called first, and the callback set here replaces any callback
        // already on the snackbar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && backgroundColor != 0) {
            snackbar.setCallback(new TSnackbar.SnackbarCallback() {
                @TargetApi(Build.VERSION_CODES.LOLLIPOP)
                @Override
                public void onDismissing(TSnackbar snackbar) {
                    // restore the dark status bar color
                    activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, R.color.specialBlack));
                    if (callback != null) {
                        callback.onDismissing(snackbar);
                    }
                }

                @Override
                public void onDismissed(TSnackbar snackbar, int event) {
                    if (callback != null) {
                        callback.onDismissed(snackbar, event);
                    }
                }

                @Override
                public void onShowing(TSnackbar snackbar) {
                    super.onShowing(snackbar);
                }

                @TargetApi(Build.VERSION_CODES.LOLLIPOP)
                @Override
                public void onShown(TSnackbar snackbar) {
                    // match the status bar color to the snackbar background
                    activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, backgroundColor));
                    if (callback != null) {
                        callback.onShown(snackbar);
                    }
                }
            });
        }
        return this;
    }
}
