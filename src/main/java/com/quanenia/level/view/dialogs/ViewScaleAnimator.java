/*
 * Pops a target view in or out by scaling both axes together between 0 and 1 over the shared 1000
 * ms duration, bouncing at the end, making it visible before growing and GONE after shrinking.
 * setTarget must be called first; with no target both methods do nothing.
 */
package com.quanenia.level.view.dialogs;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.BounceInterpolator;

public class ViewScaleAnimator {
    private View target;

    /**
     * Single constant holding the duration both animations use.
     */
    public enum AnimationDuration {
        DURATION(1000);

        int durationMs;

        AnimationDuration(int durationMs) {
            this.durationMs = durationMs;
        }
    }

    public void setTarget(View target) {
        this.target = target;
    }

    public void animateIn() {
        if (target != null) {
            // Scale is zeroed before the view becomes visible so it never flashes at full size.
            target.setScaleX(0);
            target.setScaleY(0);
            target.setVisibility(View.VISIBLE);
            BounceInterpolator overshootInterpolator = new BounceInterpolator();
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(target, "scaleX", 0.0f, 1.0f);
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(target, "scaleY", 0.0f, 1.0f);

            // Duration and interpolator set on the AnimatorSet apply to both child animators.
            AnimatorSet s = new AnimatorSet();
            s.playTogether(scaleX, scaleY);
            s.setDuration(AnimationDuration.DURATION.durationMs);
            s.setInterpolator(overshootInterpolator);

            s.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    target.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
            s.start();
        }
    }

    public void animateOut() {
        if (target != null) {
            // Starting from full scale means a call made during animateIn jumps the view to size 1
            // first.
            target.setScaleX(1.0f);
            target.setScaleY(1.0f);

            BounceInterpolator overshootInterpolator = new BounceInterpolator();
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(target, "scaleX", 1.0f, 0.0f);
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(target, "scaleY", 1.0f, 0.0f);

            AnimatorSet s = new AnimatorSet();
            s.playTogether(scaleX, scaleY);
            s.setDuration(AnimationDuration.DURATION.durationMs);
            s.setInterpolator(overshootInterpolator);

            // Nothing cancels a set already running, so calling animateIn while this one runs
            // still lets its end listener hide the view afterwards.
            s.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    target.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    // Cancelling also hides the view, so an interrupted exit never leaves it
                    // visible at partial scale.
                    target.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
            s.start();
        }
    }
}
