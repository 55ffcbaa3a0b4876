/*
 * A text view whose typeface is chosen from the textStyle attribute: exactly bold gets the bold
 * asset font, and every other value gets the medium one.
 */
package com.quanenia.level.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

// Text view that uses the Volte typefaces
public class VolteTextView extends AppCompatTextView {
    public VolteTextView(Context context) {
        this(context, null);
    }

    public VolteTextView(Context context, AttributeSet attrs) {
        // Uses the platform text view style as the default, so theme text appearance still
        // applies.
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public VolteTextView(Context context, AttributeSet attrs, int defStyle) {
        // The typeface is set after the superclass has applied the XML attributes, so it replaces
        // any typeface they set.
        super(context, attrs, defStyle);

        // check for attributes to set a bold font
        applyTextStyle(attrs);
    }

    private void applyTextStyle(AttributeSet attrs) {
        int textStyle;
        TypedArray textStyleAttr = getContext().obtainStyledAttributes(attrs, new int[]{android.R.attr.textStyle});

        if (textStyleAttr != null) {
            textStyle = textStyleAttr.getInt(0, Typeface.NORMAL);
            // Only an exact match counts: bold|italic (3) is not equal to BOLD (1), so it gets the
            // medium font.
            if (textStyle == Typeface.BOLD) {
                setTypeface(TypefaceCache.getBold(getContext()));
            } else {
                setTypeface(TypefaceCache.getMedium(getContext()));
            }
            // The array is recycled only after it has been read.
            textStyleAttr.recycle();
        }
    }
}
