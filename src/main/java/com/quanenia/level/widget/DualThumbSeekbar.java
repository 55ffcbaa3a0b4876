/*
 * A SeekBar whose primary progress is clamped to a range that depends on the thumb width. It draws
 * a second goal drawable at 1.5 times the primary progress along the track. An internal listener,
 * installed in the constructor, handles every progress change. It pushes out-of-range values back
 * into range, or repositions the goal and forwards a rescaled modified value to the caller's
 * listener. setModifiedProgress stores a pending value, which onMeasure reapplies after it
 * recomputes minProgress and maxProgress from the measured width.
 */
package com.quanenia.level.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatSeekBar;
import android.util.AttributeSet;
import android.widget.SeekBar;

import com.quanenia.level.R;
import com.quanenia.level.res.Styleable;

/**
 * Standard seekbar implementation that implements a secondary thumb. Only supports one seekbar listener.
 */
public class DualThumbSeekbar extends AppCompatSeekBar {
    /**
     * Measured view size, refreshed on every onMeasure and used to place the goal drawable.
     */
    private int trackWidth, trackHeight;
    private Drawable goalDrawable;
    /**
     * valueOffset is the modified value that maps to minProgress. The range starts as 0 and
     * MAX_VALUE, so no clamping happens before the first measure.
     */
    private int valueOffset, minProgress = 0, maxProgress = Integer.MAX_VALUE;
    /**
     * The caller's listener. The superclass's listener slot holds the internal one instead.
     */
    private OnSeekBarChangeListener userListener;
    /**
     * Modified value waiting for onMeasure; a negative value means none. As an int field it starts
     * at 0, so the first onMeasure applies modified value 0 unless setModifiedProgress set
     * another.
     */
    private int pendingModifiedValue;
    /**
     * Its width sets minProgress; when null, thumbDrawable is used.
     */
    private Drawable referenceThumb;
    private Drawable thumbDrawable;

    public DualThumbSeekbar(Context context) {
        this(context, null);
    }

    public DualThumbSeekbar(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.seekBarStyle);
    }

    public DualThumbSeekbar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, Styleable.dual_thumb_seekbar);
        readAttributes(a);
        a.recycle();

        installSeekListener();
    }

    private void installSeekListener() {
        setWillNotDraw(false);

        // Goes to super because this class's setOnSeekBarChangeListener only stores the caller's
        // listener.
        super.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // setProgress re-enters this callback with the clamped value, which then takes the
                // else branch. The caller never sees the out-of-range value.
                if (progress < minProgress) {
                    setProgress(minProgress);
                } else if (progress > maxProgress) {
                    setProgress(maxProgress);
                } else {
                    updateSecondaryProgress(progress);
                    if (userListener != null) {
                        // The caller receives the modified value, not the raw progress.
                        userListener.onProgressChanged(seekBar, getModifiedProgress(), fromUser);
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (userListener != null) userListener.onStartTrackingTouch(seekBar);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (userListener != null) userListener.onStopTrackingTouch(seekBar);
            }
        });
    }

    private void updateSecondaryProgress(int progress) {
        int w = trackWidth - getPaddingLeft() - getPaddingRight(),
                h = trackHeight - getPaddingTop() - getPaddingBottom();
        // Compound assignment truncates back to int. With max 1500, maxProgress is 1000, so
        // progress 1000 becomes 1500 and the goal reaches the track's end. On a 300 px padded
        // track, progress 400 gives 600 and step 120.
        progress *= 1.5f;
        int step = w * progress / getMax();
        // Uses super because this class's setSecondaryProgress override ignores its argument.
        super.setSecondaryProgress(progress);

        // Coordinates are relative to the padded area; onDraw translates by the padding.
        positionThumb(step, h / 2);
    }

    /**
     * Centres the goal at stepX, but its left edge is kept at or right of the primary thumb's
     * centre and its right edge within trackWidth.
     */
    private void positionThumb(int stepX, int centerY) {
        int thumbWidth = goalDrawable.getIntrinsicWidth(),
                thumbHeight = goalDrawable.getIntrinsicHeight();
        int goalLeft = stepX - thumbWidth / 2;
        Rect primaryBounds = thumbDrawable.getBounds();
        if (goalLeft < (primaryBounds.right - primaryBounds.width() / 2)) {
            goalLeft = primaryBounds.right - primaryBounds.width() / 2;
        } else if ((goalLeft + thumbWidth) > trackWidth) {
            goalLeft = trackWidth - thumbWidth;
        }
        goalDrawable.setBounds(goalLeft, centerY - thumbHeight / 2, goalLeft + thumbWidth, centerY + thumbHeight / 2);
    }

    private void readAttributes(TypedArray a) {
        // When attributes are absent, the offset defaults to 0 and the goal drawable falls back to
        // R.drawable.thumb_goal.
        valueOffset = a.getInt(2, 0);

        goalDrawable = a.getDrawable(0);
        if (goalDrawable == null) {
            goalDrawable = ContextCompat.getDrawable(getContext(), R.drawable.thumb_goal);
        }
    }

    private void refreshThumbPosition() {
        updateSecondaryProgress(getProgress());
    }

    private void setModifiedProgressWithoutSaving(int modifiedProgress) {
        // Inverse of getModifiedProgress, rounded up. It does not touch pendingModifiedValue.
        int max = (int) (getMax() / 1.5f);
        int scaled = (int) Math.ceil((float) (modifiedProgress - valueOffset) *
                (maxProgress - minProgress) /
                (max - valueOffset) + minProgress);
        setProgress(scaled);
    }

    /**
     * Get the secondary progress of this {@link DualThumbSeekbar}.
     *
     * @return the secondary progress of this {@link DualThumbSeekbar}.
     */
    public int getModifiedProgress() {
        int result;

        // While a value is pending, it is returned verbatim, so callers see what they set before
        // layout.
        if (pendingModifiedValue < 0) {
            int max = (int) (getMax() / 1.5f);
            float scaledRatio = (float) (getProgress() - minProgress) / (maxProgress - minProgress);
            int modified = (int) (scaledRatio * (max - valueOffset) + valueOffset);
            // Truncates to a multiple of 100. With max 1500 (scaled max 1000), minProgress 30,
            // maxProgress 1000 and offset 0, progress 515 gives ratio 0.5, then 500.
            result = ((int)(modified / 100.0f) * 100);
        } else {
            result = pendingModifiedValue;
        }

        return result;
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Shift by the padding to match the coordinates that positionThumb used.
        canvas.save();
        canvas.translate(getPaddingLeft(), getPaddingTop());

        goalDrawable.draw(canvas);

        canvas.restore();
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        trackWidth = getMeasuredWidth();
        trackHeight = getMeasuredHeight();

        // This controls the position of the progress value to correspond to what the user can
        // actually set!
        int max = getMax();
        Drawable refDrawable = referenceThumb != null ? referenceThumb : thumbDrawable;
        // Half the thumb's width as a share of the track, in progress units. For example, a 40 px
        // thumb on a 600 px track with max 1500 gives 50.
        minProgress = (int) ((refDrawable.getBounds().width() / 2.0f) / trackWidth * max);
        // With this limit, the 1.5× scaling in updateSecondaryProgress reaches exactly max.
        maxProgress = (int) (max / 1.5f);

        if (pendingModifiedValue >= 0) {
            int tmpModified = pendingModifiedValue;
            // setProgress triggers the listener, which calls getModifiedProgress. Clearing first
            // makes it compute from the new progress instead of returning the stored value.
            pendingModifiedValue = -1; // Clear the pending value before applying it
            setModifiedProgressWithoutSaving(tmpModified);
        }

        // The track size may have changed, so the goal is repositioned even when the progress did
        // not change.
        refreshThumbPosition();
    }

    /**
     * Set the modified progress on this {@link DualThumbSeekbar}.
     *
     * @param secondaryProgress The secondary progress value to set.
     */
    public void setModifiedProgress(int secondaryProgress) {
        // Kept so the value survives the next onMeasure, which rescales it with the new range.
        // Until then, the scaling below uses whatever range was last measured.
        pendingModifiedValue = secondaryProgress;

        int max = (int) (getMax() / 1.5f);
        int scaled = (int) Math.ceil((float) (secondaryProgress - valueOffset) *
                (maxProgress - minProgress) /
                (max - valueOffset) + minProgress);
        setProgress(scaled);
    }

    @Override
    public void setOnSeekBarChangeListener(OnSeekBarChangeListener l) {
        // The internal listener stays installed; only progress changes that pass the range check
        // reach this listener.
        this.userListener = l;
    }

    /**
     * By default {@link DualThumbSeekbar} uses the specified thumb as its origin for the range. All calculations
     * are based on this width.
     * @param drawable the drawable to use as the basis.
     */
    public void setReferenceThumb(Drawable drawable) {
        // Takes effect at the next onMeasure, where minProgress is recomputed.
        this.referenceThumb = drawable;
    }

    /**
     * External secondary progress is ignored; only updateSecondaryProgress sets it, through super.
     */
    @Override
    public synchronized void setSecondaryProgress(int secondaryProgress) {
    }

    @Override
    public void setThumb(Drawable thumb) {
        super.setThumb(thumb);
        this.thumbDrawable = thumb;
        // The first thumb set becomes the reference unless one was given explicitly.
        if (this.referenceThumb == null) {
            this.referenceThumb = thumb;
        }
    }
}
