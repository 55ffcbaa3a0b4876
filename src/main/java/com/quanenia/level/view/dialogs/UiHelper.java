/*
 * Static helpers for transient UI: a top-aligned snackbar that forwards its lifecycle events to an
 * optional caller callback and closes when tapped, keyboard hiding, a two-button alert skipped for
 * a finishing activity, and a numeric comparison of dotted version strings.
 */
package com.quanenia.level.view.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.quanenia.level.R;
import com.quanenia.level.widget.TSnackbar;
import com.quanenia.level.widget.TSnackbarBuilder;

public class UiHelper {
    /**
     * Returns the builder so the caller can dismiss the snackbar later.
     */
    public static TSnackbarBuilder showSnackbar(Activity activity, String message, TSnackbar.SnackbarCallback callback) {
        TSnackbarBuilder builder = TSnackbarBuilder.create(false).showText(activity, message).setGravityTop()
                .centerText().setBackgroundColor(R.color.red_pink).setActionTextColor(R.color.white).
                setMessageTextSize(activity).enableStatusBarColor();

        // The forwarding callback and tap handler are attached before show.
        attachSnackbarListener(builder, callback);

        builder.show();
        return builder;
    }

    public static void hideKeyboard(Context context, View view){
        InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flag 0 applies no extra hide conditions; the token comes from the given view's window.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

    }

    /**
     * context must be an Activity; the cast below throws ClassCastException for any other Context.
     */
    public static void showAlertDialog(Context context, String title,String message, boolean cancelable,
                                       String positiveBtnText,
                                       String navBtnText, DialogInterface.OnClickListener positiveClickListener,
                                       DialogInterface.OnClickListener negativeClickListener){
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);

        dialogBuilder.setMessage(message).
                setTitle(title).
                setCancelable(cancelable).
                setPositiveButton(positiveBtnText, positiveClickListener).
                setNegativeButton(navBtnText, negativeClickListener);

        // Showing a dialog for an activity that is finishing can fail on its window token, so the
        // dialog is silently skipped.
        if (!((Activity)context).isFinishing()) {
            dialogBuilder.create().show();
        }
    }

    /**
     * Each lifecycle event runs the base implementation first and reaches the caller's callback
     * only when one was given, so null is accepted. Tapping anywhere on the snackbar's view
     * dismisses it.
     */
    private static void attachSnackbarListener(TSnackbarBuilder builder, TSnackbar.SnackbarCallback callback) {
        builder.setCallback(new TSnackbar.SnackbarCallback() {

            @Override
            public void onShown(TSnackbar snackBar) {
                super.onShown(snackBar);
                if (callback != null) {
                    callback.onShown(snackBar);
                }
            }

            @Override
            public void onDismissed(TSnackbar snackBar, int event) {
                super.onDismissed(snackBar, event);
                if (callback != null) {
                    callback.onDismissed(snackBar, event);
                }
            }

            @Override
            public void onShowing(TSnackbar snackBar) {
                super.onShowing(snackBar);
                if (callback != null) {
                    callback.onShowing(snackBar);
                }
            }

            @Override
            public void onDismissing(TSnackbar snackBar) {
                super.onDismissing(snackBar);
                if (callback != null) {
                    callback.onDismissing(snackBar);
                }
            }
        });

        builder.getSnackbar().getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();
            }
        });
    }

    /**
     * check if App version is more recent than the given one
     * @param version  currently running version
     * @param nextVersion version to compare against
     * @return true if {@code version} is greater than {@code nextVersion}
     */
    public static boolean isVersionLessThan(String version, String nextVersion) {
        boolean lessThan = false;

        // Parse current version string into version numbers
        String[] params = version.split("\\.");
        // Parse next version string into version numbers
        String[] nextVersionParams = nextVersion.split("\\.");
        // The longest number of separate version numbers determines the maximum iterations below
        int versionLength = Math.max(nextVersionParams.length, params.length);

        // Compare each number of each version to identify a newer version number
        int v1Number, v2Number;
        // Missing components count as 0, so 1.2 and 1.2.0 are equal and give false. Comparison is
        // numeric: version 2.10 against 2.9 differs at index 1, 9 < 10, so the result is true.
        // Every component must be a plain integer or parseInt throws NumberFormatException out of
        // this method.
        for (int i = 0; i < versionLength; i++) {
            // v1Number comes from nextVersion and v2Number from version.
            v1Number = (i < nextVersionParams.length) ? Integer.parseInt(nextVersionParams[i]) : 0;
            v2Number = (i < params.length) ? Integer.parseInt(params[i]) : 0;

            if (v1Number < v2Number) {
                lessThan = true;
                break;
            } else if (v1Number > v2Number) {
                break;
            }
        }
        return lessThan;
    }
}
