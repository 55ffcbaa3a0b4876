package com.quanenia.level.view.activity;

import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.quanenia.level.R;
import com.quanenia.level.view.dialogs.UiHelper;
import com.quanenia.level.widget.TSnackbar;
import com.quanenia.level.widget.TSnackbarBuilder;

/**
 * An activity that shows messages in snackbars at the top of the screen (red for errors, teal for
 * information) and a spinner over a loading layout.
 */
public class NotificationActivity extends AppCompatActivity {
    private Animation spinAnimation;
    private boolean spinning = false;

    public TSnackbarBuilder showErrorSnackbar(int messageId, TSnackbar.SnackbarCallback callback) {
        return showErrorSnackbar(getString(messageId), callback);
    }

    public TSnackbarBuilder showErrorSnackbar(String message, TSnackbar.SnackbarCallback callback) {
        return UiHelper.showSnackbar(this, message, callback);
    }

    public TSnackbarBuilder showSnackbar(int messageId, TSnackbar.SnackbarCallback callback) {
        return showErrorSnackbar(messageId, callback);
    }

    /**
     * Returns nothing, as the presenters' views declare it.
     */
    public void showSnackbar(String message, TSnackbar.SnackbarCallback callback) {
        showErrorSnackbar(message, callback);
    }

    public TSnackbarBuilder showInfoSnackbar(String message, TSnackbar.SnackbarCallback callback) {
        TSnackbarBuilder builder = TSnackbarBuilder.create(false).showText(this, message).setGravityTop()
                .centerText().setBackgroundColor(R.color.teal).setActionTextColor(R.color.white)
                .setMessageTextSize(this).enableStatusBarColor().setCallback(callback);
        builder.show();
        return builder;
    }

    private void startSpinAnimation(ImageView spinnerIcon) {
        spinnerIcon.startAnimation(spinAnimation);
    }

    /**
     * Clearing spinning stops the restart loop in the spin animation's onAnimationEnd.
     */
    private void showError() {
        spinning = false;
    }

    /**
     * Hides the loading layout and stops the spinner.
     */
    public void hideSpinner(ConstraintLayout loading) {
        loading.setVisibility(View.GONE);
        showError();
    }

    /**
     * Shows the loading layout and starts the spinner animation.
     *
     */
    public void showSpinner(ConstraintLayout loading, final ImageView spinnerIcon) {
        //initiateSpinAnimation
        if (spinAnimation == null) {
            spinAnimation = AnimationUtils.loadAnimation(this, R.anim.spinning_e);
            spinAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    spinning = true;
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (spinning) {
                        // Restart the animation while the spinner is still shown
                        spinnerIcon.startAnimation(spinAnimation);
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
        startSpinAnimation(spinnerIcon);
        // Show the spinner
        loading.setVisibility(View.VISIBLE);

    }
}
