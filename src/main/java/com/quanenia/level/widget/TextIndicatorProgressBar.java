package com.quanenia.level.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Build;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ProgressBar;

/**
 * A progress bar that draws its progress and max as text.
 */

public class TextIndicatorProgressBar extends ProgressBar {
    private Paint progressPaint;
    private Paint suffixPaint;
    private Rect progressBounds;
    private Rect suffixBounds;
    private String progressText;
    private String maxText;
    private boolean prepared;
    private int textPadding;
    private boolean animating;
    private Animator animator;
    /**
     * -1 means the bar draws the real progress. Any value of 0 or more is drawn as the bar's fill
     * instead, while the real progress stays untouched.
     */
    private int displayProgress = -1;

    public TextIndicatorProgressBar(Context context) {
        super(context);
    }

    public TextIndicatorProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextIndicatorProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public TextIndicatorProgressBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    // set the position of the text on the canvas (after measuring)
    private void layoutText(int width, int height) {
        int progress = getProgress();
        positionText(progress, width, height);
    }

    // position the text at the specified progress
    private void positionText(int progress, int width, int height) {
        int maxvalue = getMax();

        // init the paints on first use
        if (!prepared) {
            // setMax and setProgress also route through here, so the paints and text strings are
            // created on whichever call comes first.
            initPaints();
        }

        String suffixText = "/" + maxText;

        progressPaint.getTextBounds(progressText, 0, progressText.length(), progressBounds);
        int progressHeight = progressBounds.height();
        int progressWidth = (int) progressPaint.measureText(progressText);

        suffixPaint.getTextBounds(suffixText, 0, suffixText.length(), suffixBounds);
        int suffixHeight = suffixBounds.height();
        int suffixWidth = (int) suffixPaint.measureText(suffixText);

        int leftPos;

        if (progress > 0) {
            // The right edge of the suffix sits one padding left of the filled end. For example,
            // progress 50 of 100 on a 400 px bar, with text 40 px, suffix 30 px and padding 15 px,
            // gives 200 - 40 - 30 - 15 = 115.
            leftPos = (int) ((((float) progress / (float) maxvalue) * (float) width) - progressWidth - suffixWidth - textPadding);

            // while an animation is pending but not yet started, or the text would not fit,
            // keep the text at the left edge
            if ((animating && !animator.isStarted()) || leftPos < textPadding) {
                // just spoof the position
                leftPos = textPadding;
                // since we're spoofing the leftPos, we need to get the real progress bar width
                // then determine what progress would be making this possible
                // (we use displayprogress to draw this while the animator is running)
                float realWidth = progressWidth + suffixWidth + (textPadding * 2);
                // This is the smallest fill that still covers the text. With 40 + 30 + 2 * 15 =
                // 100 px on a 400 px bar and max 100, displayProgress is 25.
                float real = realWidth / (float) width;
                displayProgress = (int) (real * maxvalue);
            } else {
                displayProgress = -1;
            }
        } else {
            leftPos = textPadding;
            displayProgress = -1;
        }

        // position the text rect (vertically centered and to the left with a padding of 15dp)
        progressBounds.left = leftPos;
        // Vertical centering: a height of 60 with text 42 px tall gives a top of 9.
        progressBounds.top = (height - progressHeight) / 2;
        progressBounds.right = progressBounds.left + progressWidth;
        progressBounds.bottom = progressBounds.top + progressHeight;

        // need to do this so the top and bottom of suffixbounds matches progressBounds
        suffixBounds.right = suffixBounds.left + suffixWidth;
        // The suffix shares the progress text's bottom, and both drawText calls use bottom as the
        // baseline, so the smaller suffix lines up with the larger number.
        suffixBounds.bottom = progressBounds.bottom;
        suffixBounds.left = progressBounds.right;
        suffixBounds.top = suffixBounds.bottom - suffixHeight;
    }

    // instantiate the variables (only once)
    private void initPaints() {
        // Without this, onDraw would not be called and no text would appear.
        setWillNotDraw(false);

        progressText = String.valueOf(getProgress());
        maxText = String.valueOf(getMax());

        progressBounds = new Rect();
        suffixBounds = new Rect();

        progressPaint = new TextPaint();
        progressPaint.setAntiAlias(true);
        progressPaint.setColor(Color.WHITE);
        progressPaint.setTypeface(Typeface.create("sans-serif-light", Typeface.BOLD));

        suffixPaint = new TextPaint();
        suffixPaint.setAntiAlias(true);
        suffixPaint.setColor(Color.WHITE);
        suffixPaint.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));

        float scale = getResources().getDisplayMetrics().density;
        // 15dp in pixels, rounded up. At density 2 this is 30.
        textPadding = (int) Math.ceil(15 * scale);

        setIndeterminate(false);

        prepared = true;
    }

    // set up the animator to update this view
    private void createAnimator() {
        // startAnimation only creates this when progress is above 1, so the range 1..progress is
        // never empty or reversed.
        ValueAnimator animator = ValueAnimator.ofInt(1, getProgress());
        animator.setDuration(500);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int val = (int) animation.getAnimatedValue();
                positionText(val, getWidth(), getHeight());
                // positionText resets displayProgress to -1 once the text fits. Setting it to the
                // animated value keeps the fill following the animation instead of jumping to the
                // real progress.
                if (displayProgress == -1) {
                    displayProgress = val;
                }
                invalidate();
            }
        });

        animator.addListener(new AnimatorListenerAdapter() {
            // The flag belongs to this animator only. When onMeasure cancels it and builds a
            // replacement, this end callback must not clear animating or the replacement would
            // never start.
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled) {
                    layoutText(getWidth(), getHeight());
                    animating = false;
                }
            }
        });
        this.animator = animator;
    }

    /**
     * Prepare an animation that counts the progress and its text up from 1 to the current value.
     * The animation starts on the next draw.
     */
    public void startAnimation() {
        // Progress 0 or 1 leaves nothing to count up, so no animation is prepared.
        if (getProgress() > 1) {
            animating = true;
            createAnimator();
        }
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        // The animator starts on the first draw after startAnimation, when the view already has a
        // size.
        if (animating && !animator.isStarted()) {
            animator.start();
        }
        // if we're animating, we don't want the progress bar to draw the "real" progress, we need to do a separate animation.
        // we only do this so the text draws correctly
        if (displayProgress >= 0) {
            int progSaved = getProgress();
            // The base setter is called directly so progressText and the text position keep their
            // real values.
            super.setProgress(displayProgress);
            super.onDraw(canvas);
            // return the progress to the actual value
            super.setProgress(progSaved);
        } else {
            super.onDraw(canvas);
        }
        canvas.drawText(progressText, progressBounds.left, progressBounds.bottom, progressPaint);
        canvas.drawText("/" + maxText, suffixBounds.left, suffixBounds.bottom, suffixPaint);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int w = getMeasuredWidth();
        int h = getMeasuredHeight();

        // make the text size 70/40% of the height
        progressPaint.setTextSize(h * .7f);
        suffixPaint.setTextSize(h * .4f);

        // if we're re-measured while animating, restart the animation
        if (animating && animator.isStarted()) {
            animator.cancel();
            // re-start the animation
            createAnimator();
        }

        layoutText(w, h);
    }

    @Override
    public synchronized void setIndeterminate(boolean indeterminate) {
        // don't allow
    }

    @Override
    public synchronized void setMax(int max) {
        super.setMax(max);
        maxText = String.valueOf(max);
        progressText = getProgress() > 0 ? String.valueOf(getProgress()) : "0";
        // Before the first measure, width and height are 0.
        layoutText(getWidth(), getHeight());
    }

    @Override
    public synchronized void setProgress(int progress) {
        super.setProgress(progress);
        // Negative progress is shown as "0".
        progressText = getProgress() > 0 ? String.valueOf(getProgress()) : "0";
        layoutText(getWidth(), getHeight());
    }
}
