/*
 * Joins bold, two spaces and regular into one Spannable, giving only the bold part a typeface
 * loaded from an app font asset on every call.
 */
package com.quanenia.level.view.dialogs;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;

import com.quanenia.level.widget.CustomTypefaceSpan;

public class FontSpanFactory {
    public static Spannable createFontSpannable(Context context, String bold, String regular) {

        Typeface volteMedium  = Typeface.createFromAsset(context.getAssets(),"Volte Medium.otf");

        Spannable sb = new SpannableString(bold + "  " + regular );
        // EXCLUSIVE_INCLUSIVE lets text inserted right after the bold part take its font.
        sb.setSpan (new CustomTypefaceSpan("", volteMedium), 0, bold.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        return sb;
    }
}
