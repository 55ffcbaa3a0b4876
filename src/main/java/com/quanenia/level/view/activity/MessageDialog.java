package com.quanenia.level.view.activity;

import android.app.Activity;
import android.support.v7.app.AlertDialog;

import com.quanenia.level.R;

/**
 * A dialog with a title, a message and an OK button that closes it.
 */
public class MessageDialog {

    public static void show(Activity activity, String title, String message) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.ok, null)
                .show();
    }
}
