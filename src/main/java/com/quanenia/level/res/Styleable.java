package com.quanenia.level.res;

import com.quanenia.level.R;

/**
 * The custom widgets' attribute arrays. The widgets read them by index, which follows the order
 * of each declare-styleable in res/values/attrs.xml.
 */
public final class Styleable {
    public static final int[] dual_thumb_seekbar = R.styleable.dual_thumb_seekbar;
    public static final int[] multicolor_progressbar = R.styleable.multicolor_progressbar;
    public static final int[] round_button = R.styleable.round_button;

    private Styleable() {
    }
}
