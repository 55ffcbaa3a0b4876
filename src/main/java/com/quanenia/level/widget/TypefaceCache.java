/*
 * Loads each of two asset fonts on first request and keeps it in a static field, so later calls
 * from any view reuse the same Typeface.
 */
package com.quanenia.level.widget;

import android.content.Context;
import android.graphics.Typeface;

public class TypefaceCache {
    private static Typeface boldTypeface;
    private static Typeface mediumTypeface;

    /**
     * The context is only used on the first call, to reach the assets.
     */
    static Typeface getBold(Context context) {
        if (boldTypeface == null) {
            boldTypeface = Typeface.createFromAsset(context.getAssets(), "Volte Bold.otf");
        }
        return boldTypeface;
    }

    static Typeface getMedium(Context context) {
        if (mediumTypeface == null) {
            mediumTypeface = Typeface.createFromAsset(context.getAssets(), "Volte Medium.otf");
        }
        return mediumTypeface;
    }
}
