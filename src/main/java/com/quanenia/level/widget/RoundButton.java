/*
 * A button whose background is a rounded GradientDrawable, filled with either a solid or a
 * disabled color according to the enabled state. Styled attributes set the colors, an optional
 * stroke and a bold typeface during construction. Every onMeasure reapplies the corner radius and
 * stroke and reinstalls the drawable as the background. Because of that, stroke and drawable
 * setters take effect only at the next measure, while color setters repaint the current drawable
 * at once.
 */
package com.quanenia.level.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

import com.quanenia.level.R;
import com.quanenia.level.res.Styleable;

public class RoundButton extends AppCompatButton {
    private int solidColor, disabledColor, strokeColor;
    private boolean strokeEnabled, useDisabledColor;

    /**
     * Created in readAttributes, then installed as the background on each onMeasure.
     */
    private GradientDrawable roundedDrawable;

    public RoundButton(Context context) {
        this(context, null);
    }

    public RoundButton(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.buttonStyle);
    }

    public RoundButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray a = context.obtainStyledAttributes(attrs, Styleable.round_button);
        readAttributes(a);
        a.recycle();
    }

    private void readAttributes(TypedArray a) {
        roundedDrawable = new GradientDrawable();

        // Read attributes
        solidColor = a.getColor(0, ContextCompat.getColor(getContext(), R.color.slate));
        // Defaults to the solid color, so disabling changes nothing visible unless a disabled
        // color is given.
        disabledColor = a.getColor(1, solidColor);

        strokeEnabled = a.getBoolean(2, false);
        strokeColor = a.getColor(3, ContextCompat.getColor(getContext(), R.color.slate));

        // When false, the solid color is used whether or not the button is enabled.
        useDisabledColor = a.getBoolean(4, true);

        // Update initial solid color
        setSolidColor(useDisabledColor ? (isEnabled() ? solidColor : disabledColor) : solidColor);

        setTypeface(TypefaceCache.getBold(getContext()));
    }

    private void setSolidColor(int color) {
        // Guards calls made before readAttributes creates the drawable, such as a setEnabled
        // issued during superclass construction.
        if (roundedDrawable != null) roundedDrawable.setColor(color);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int height = getMeasuredHeight(),
            width = this.getMeasuredWidth();


        // Set the radius to be the height of the widget
        roundedDrawable.setCornerRadius(height);

        if (strokeEnabled) {
            // The stroke width is 2 raw pixels, not scaled by density.
            roundedDrawable.setStroke(2, strokeColor);
        } else {
            // Zero width removes any stroke left from an earlier measure.
            roundedDrawable.setStroke(0, 0);
        }
        
        // setBackground exists from API 16; older versions use the deprecated
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= 16) {
            setBackground(roundedDrawable);
        } else {
            setBackgroundDrawable(roundedDrawable);
        }

        // Re-sets the superclass's measured size unchanged after the background swap.
        setMeasuredDimension(width, height);
    }

    public void setDisabledColor(int disabledColor) {
        this.disabledColor = disabledColor;
        // Applied at once, even while the button is enabled.
        setSolidColor(disabledColor);
    }

    public void setDrawable(GradientDrawable drawable) {
        // Becomes the background at the next onMeasure. Colors set earlier are not copied onto it.
        this.roundedDrawable = drawable;
    }

    @Override
    public void setEnabled(boolean enabled) {
        // The fill color follows the new state before the superclass updates it.
        setSolidColor((useDisabledColor) ? (enabled ? solidColor : disabledColor) : solidColor);
        super.setEnabled(enabled);
    }

    public void setSolidBackground(int solidColor) {
        this.solidColor = solidColor;
        // Applied at once, whatever the enabled state.
        setSolidColor(solidColor);
    }

    public void setStrokeAvailability(boolean strokeEnabled) {
        // Read only in onMeasure, so the change shows after the next measure.
        this.strokeEnabled = strokeEnabled;
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
    }
}
