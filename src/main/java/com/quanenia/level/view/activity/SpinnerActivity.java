/*
 * Shows a spinning image that loops until a caller sets a message and target, then shows the
 * message and opens the target activity once the message is dismissed. onCreate loads the
 * animation and attaches a listener that restarts the spin at each end while animating is true.
 * Calling setPendingTarget clears animating, so the current rotation ends the loop and leads to
 * the snackbar and navigation.
 */
package com.quanenia.level.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quanenia.level.R;
import com.quanenia.level.widget.TSnackbar;

public class SpinnerActivity extends NotificationActivity {
    /**
     * Set true when the spin starts. setPendingTarget clears it, and the next animation end
     * then shows the message and navigates instead of spinning again.
     */
    private boolean animating = false;
    private Object targetActivity;
    private String message;

    @BindView(R.id.spinnerImage)
    ImageView spinner;

    private Animation spinAnimation;

    /**
     * targetActivity must hold an activity Class object, because the animation listener casts it
     * to Class<?> to build the intent. The message is resolved from the resource id here.
     */
    public void setPendingTarget(int messageRes, Object targetActivity) {
        animating = false;
        this.message = getString(messageRes);
        this.targetActivity = targetActivity;
    }

    /**
     * Needs spinAnimation to be loaded first, which is why onCreate calls this only after loading
     * it.
     */
    public void startSpin() {
        animating = true;
        spinner.startAnimation(spinAnimation);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spinner);
        ButterKnife.bind(this);


        spinAnimation  = AnimationUtils.loadAnimation(this, R.anim.spinning_e);
        spinAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Restarting the animation from its own end callback creates the loop; it stops at
                // the first end after animating becomes false.
                if(animating) {
                    spinner.startAnimation(spinAnimation);
                } else {
                    showErrorSnackbar(message, new TSnackbar.SnackbarCallback() {
                        @Override
                        public void onDismissed(TSnackbar snackbar, int event) {
                            // Navigation waits until the snackbar is dismissed, so the user sees
                            // the message before the next screen opens.
                            Intent intent = new Intent(SpinnerActivity.this, (Class<?>)targetActivity);
                            startActivity(intent);
                            super.onDismissed(snackbar, event);
                        }
                    });
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        startSpin();
    }


}
