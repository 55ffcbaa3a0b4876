package com.quanenia.level.view.activity;

import android.support.v7.app.AppCompatActivity;

import com.quanenia.level.R;
import com.quanenia.level.view.dialogs.UiHelper;
import com.quanenia.level.widget.TSnackbar;
import com.quanenia.level.widget.TSnackbarBuilder;

/**
 * An activity that shows messages in snackbars at the top of the screen: red for errors, teal for
 * information.
 */
public class NotificationActivity extends AppCompatActivity {

    public TSnackbarBuilder showErrorSnackbar(int messageId, TSnackbar.SnackbarCallback callback) {
        return showErrorSnackbar(getString(messageId), callback);
    }

    public TSnackbarBuilder showErrorSnackbar(String message, TSnackbar.SnackbarCallback callback) {
        return UiHelper.showSnackbar(this, message, callback);
    }

    public TSnackbarBuilder showInfoSnackbar(String message, TSnackbar.SnackbarCallback callback) {
        TSnackbarBuilder builder = TSnackbarBuilder.create(false).showText(this, message).setGravityTop()
                .centerText().setBackgroundColor(R.color.teal).setActionTextColor(R.color.white)
                .setMessageTextSize(this).enableStatusBarColor().setCallback(callback);
        builder.show();
        return builder;
    }
}
