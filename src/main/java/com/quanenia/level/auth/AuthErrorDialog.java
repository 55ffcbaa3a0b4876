/*
 * Wraps an authentication failure as an ErrorResult that can show an alert once attached to a
 * Context. attach asks createDialog for a dialog and shows it only when one comes back.
 */
package com.quanenia.level.auth;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.quanenia.level.events.ErrorResult;

public class AuthErrorDialog extends ErrorResult {

    private int titleResId;
    private int messageResId;
    private Dialog dialog;

    public AuthErrorDialog(Throwable t) {
        super(t);
    }

    /**
     * Reuses the stored dialog if there is one; otherwise builds a cancelable alert only when
     * messageResId is positive, and returns null in every other case.
     */
    private Dialog createDialog(Context context) {
        return dialog != null ? dialog
                : messageResId > 0 ? new AlertDialog.Builder(context)
                .setCancelable(true)
                .setTitle(titleResId)
                .setMessage(messageResId)
                .setNeutralButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                })
                .create() : null;
    }

    @Override
    public void attach(Context context) {
        Dialog dialog = createDialog(context);
        if (dialog != null)
            dialog.show();
    }

    /**
     * True under the same conditions in which createDialog returns a dialog, so it reports whether
     * attach has something to show.
     */
    @Override
    public boolean isLoading() {
        return dialog != null || messageResId > 0;
    }
}
