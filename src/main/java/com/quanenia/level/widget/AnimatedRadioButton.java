/*
 * When the button turns checked, this view snapshots its unchecked look into an offscreen bitmap,
 * then reveals the checked look through a pie-shaped wedge that sweeps clockwise from twelve
 * o'clock over 500 ms. setChecked takes the snapshot and queues an animator. The next onDraw
 * starts it, and each frame rebuilds clipPath and redraws. onDraw paints the snapshot outside the
 * wedge and the normal rendering inside it. onMeasure sizes the bitmap and the sweep circle, and
 * can queue a sweep for a view that is already checked.
 */
package com.quanenia.level.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.support.v7.widget.AppCompatRadioButton;
import android.util.AttributeSet;

import com.quanenia.level.R;

public class AnimatedRadioButton extends AppCompatRadioButton {
    /**
     * Wedge through which the checked state shows. An empty path means no clipping. After a sweep
     * finishes it stays a full circle around the view, which blocks another measure-triggered
     * sweep until a zero-size measure resets it.
     */
    private Path clipPath;
    /**
     * Queued or running sweep, or null. startSweepAnimation only stores it; onDraw starts it.
     */
    private Animator sweepAnimator;
    /**
     * Square centred on the view whose half-side is half the view's diagonal, so the arc's circle
     * reaches every corner.
     */
    private RectF bounds;

    /**
     * Snapshot of the unchecked rendering, always the view's measured size once created.
     */
    private Bitmap offscreenBitmap;
    private Canvas offscreenCanvas;

    public AnimatedRadioButton(Context context) {
        this(context, null);
    }

    public AnimatedRadioButton(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.radioButtonStyle);
    }

    public AnimatedRadioButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaths();
    }

    private void initPaths() {
        clipPath = new Path();
        bounds = new RectF();
    }

    /**
     * Builds a fresh 0 to 1 animator and replaces sweepAnimator, without starting it.
     */
    private void startSweepAnimation() {
        ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                clipPath.rewind();
                clipPath.moveTo(bounds.centerX(), bounds.centerY());
                // The arc starts at -90 degrees (straight up) and sweeps fraction × 360 clockwise.
                // For example, a fraction of 0.25 gives a quarter wedge from twelve to three
                // o'clock.
                clipPath.addArc(bounds, -90.0f, animation.getAnimatedFraction() * 360.0f);
                clipPath.lineTo(bounds.centerX(), bounds.centerY());
                invalidate(); // Redraw
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Only clear the field if it still refers to this animator, so a newer sweep
                // queued meanwhile is not dropped.
                if (sweepAnimator == animation) {
                    sweepAnimator = null;
                }
            }
        });
        animator.setDuration(500);
        sweepAnimator = animator;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A queued but unstarted animator is started here, so the first frame follows a real draw
        // pass.
        if (sweepAnimator != null && !sweepAnimator.isStarted()) {
            // Start a pending sweep on the first draw
            sweepAnimator.start();
        }

        boolean clip = !clipPath.isEmpty();
        if (clip) {
            // Draw the 'unchecked' image first and clip the canvas
            // so that the widget appears to be transforming!
            canvas.save();
            // DIFFERENCE keeps only the area outside the wedge, where the old unchecked snapshot
            // is still shown.
            canvas.clipPath(clipPath, Region.Op.DIFFERENCE);
            canvas.drawBitmap(offscreenBitmap, 0, 0, null);
            canvas.restore();

            canvas.save();
            // Intersect with the wedge so the superclass's checked rendering appears only inside
            // the swept area.
            canvas.clipPath(clipPath);
        }

        super.onDraw(canvas);

        if (clip) canvas.restore();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth(), height = getMeasuredHeight();

        if (width > 0 && height > 0) {
            // Half the diagonal. For a 100×60 view: sqrt(2500 + 900) = 58, giving bounds (-8, -28,
            // 108, 88).
            int maxDimension = (int) Math.sqrt((width * width / 4) + (height * height / 4));
            bounds.set(-maxDimension + width / 2, -maxDimension + height / 2, width / 2 + maxDimension, maxDimension + height / 2);

            // Reallocate only on first use, after recycling, or when the measured size changes.
            if (offscreenBitmap == null || offscreenBitmap.isRecycled() || offscreenBitmap.getWidth() != width || offscreenBitmap.getHeight() != height) {
                offscreenBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                offscreenCanvas = new Canvas(offscreenBitmap);
            }

            // A measure pass while checked queues a sweep only if none is pending and none has run.
            if (isChecked() && sweepAnimator == null && clipPath.isEmpty()) {
                startSweepAnimation();
            }
        } else {
            // At zero size, drop any queued sweep and clear the wedge, so onDraw draws unclipped
            // and never touches the bitmap.
            sweepAnimator = null;
            if (!clipPath.isEmpty()) {
                clipPath.reset();
            }
        }
    }

    @Override
    public void setChecked(boolean checked) {
        if (checked) {
            // Only a real unchecked-to-checked change on a measured view animates. The snapshot is
            // drawn before super.setChecked, so it shows the old state.
            if (!isChecked() && offscreenBitmap != null) {
                // Erase previous
                offscreenBitmap.eraseColor(Color.TRANSPARENT);

                // Draw unchecked to bitmap and start animation
                super.draw(offscreenCanvas);
                startSweepAnimation();
            }
        } else {
            // Only a running sweep is ended. end() jumps to the final fraction, so the wedge
            // becomes a full circle.
            if (sweepAnimator != null && sweepAnimator.isRunning()) {
                sweepAnimator.end();
                sweepAnimator = null;
            }
        }
        // Called last so the snapshot above captured the pre-change appearance.
        super.setChecked(checked);
    }
}
