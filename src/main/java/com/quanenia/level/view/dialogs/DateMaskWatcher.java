/*
 * Keeps an EditText showing a ten-character MM/DD/YYYY mask in which typed digits replace
 * placeholder letters one at a time, with the caret jumping over the slashes. The watcher holds
 * the real value in text and the write position in cursor. Each accepted single-character insert
 * or delete rebuilds text, restyles it with two typefaces and two colors, writes it back with
 * setText and reports it through DateInputCallback. Any other edit is undone.
 */
package com.quanenia.level.view.dialogs;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.TypefaceSpan;
import android.util.Log;
import android.widget.EditText;

import com.quanenia.level.R;
import com.quanenia.level.widget.CustomTypefaceSpan;

public class DateMaskWatcher implements TextWatcher {
    private final String pattern = "MM/DD/YYYY";
    private static final String TAG = DateMaskWatcher.class.getSimpleName();
    /**
     * Index in text where the next digit goes; the field's selection is never read, so the owner
     * must call setCursor when the caret moves by other means.
     */
    private int cursor;
    private String text;
    private EditText input;
    private TypefaceSpan placeholderSpan;
    private TypefaceSpan filledSpan;
    private int filledEnd;
    /**
     * Latched by a deletion inside typed digits so filledEnd keeps its first value through later
     * deletions; any insertion clears it.
     */
    private boolean pendingFill;
    private Context context;

    public interface DateInputCallback {
        void onTextUpdated(String text);
        void onDateComplete();
    }

    private DateInputCallback callback;

    public DateMaskWatcher(Context context, EditText input, String text, int cursor, Typeface typefacePlaceHolder, Typeface typefaceFilled, DateInputCallback callback) {
        this.context = context;
        this.input = input;
        this.text = text;
        this.placeholderSpan = new CustomTypefaceSpan("", typefacePlaceHolder);
        this.filledSpan = new CustomTypefaceSpan("", typefaceFilled);
        this.callback = callback;
        this.cursor = cursor;
    }

    public void setCursor(int cursor) {
        this.cursor = cursor;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        Log.d(TAG, "date = " + s + " start = " + start + " count = " + before + " after = " + count + " index = " + cursor);

        // Content equal to the stored text changes nothing, as when setText below re-enters a
        // watcher attached to input.
        if (text.equalsIgnoreCase(String.valueOf(s))) {
            Log.d(TAG, "returning!!!!");
        } else if (start <= 9 && count <= 1 && (s.length() <= 9 || s.toString().contains("M") || s.toString().contains("D") || s.toString().contains("Y")) && (before <= 0 || count == 0)) {
            Log.d(TAG, "not returning :( :( :(");
            SpannableStringBuilder sb = null;
            boolean movingForward = true;
            // Writes at the stored cursor, not at start: MM/DD/YYYY with cursor 0 and a typed 1
            // gives 1M/DD/YYYY and cursor 1.
            if (count > 0) {
                // use the insertion position of the typed character
                char d = s.charAt(start);

                // skip slash
                if (cursor == 2 || cursor == 5) {
                    // A cursor left on a slash, e.g. 2 after a backspace, moves past it so the
                    // digit lands at index 3.
                    cursor++;
                    d = s.charAt(start);
                }

                // form new text
                String start2 = text.substring(0, cursor);
                String end2 = text.substring(cursor + 1, text.length());
                text = start2 + d + end2;

                sb = new SpannableStringBuilder(text);
                sb.setSpan(placeholderSpan, 0, cursor + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                sb.setSpan(new ForegroundColorSpan(android.support.v4.content.ContextCompat.getColor(context, R.color.dark_gray)), 0, cursor + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

                // The tail still appears in the pattern only when no digit lies after the cursor;
                // the lighter range then runs to the end.
                if (pattern.contains(end2)) {
                    filledEnd = text.length();
                }

                if (filledEnd > cursor+1) {
                    sb.setSpan(filledSpan, cursor + 1, text.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    sb.setSpan(new ForegroundColorSpan(android.support.v4.content.ContextCompat.getColor(context, R.color.smoke_color)),  cursor+1, filledEnd, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                }

                cursor++;
                pendingFill = false;
            } else if (start < pattern.length()) {
                // Rewinds the stored cursor and puts the pattern's own character back at that
                // index, so clearing a slash position restores the slash.
                if (cursor > 0) {
                    cursor--;
                }

                // remove old letter and get d
                String end2 = text.substring(cursor + 1, text.length());
                char d = pattern.charAt(cursor);

                // form new text
                text = text.substring(0, cursor) + d + end2;

                if (count == 0 && !pattern.contains(end2)) {
                    if (!pendingFill) {
                        filledEnd = cursor + 1;
                    }
                    pendingFill = true;
                } else {
                    filledEnd = text.length();
                }

                sb = new SpannableStringBuilder(text);

                sb.setSpan(placeholderSpan, 0, cursor, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                sb.setSpan(new ForegroundColorSpan(android.support.v4.content.ContextCompat.getColor(context, R.color.dark_gray)), 0, cursor, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

                sb.setSpan(filledSpan, cursor, filledEnd, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                sb.setSpan(new ForegroundColorSpan(android.support.v4.content.ContextCompat.getColor(context, R.color.smoke_color)), cursor, filledEnd, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                movingForward = false;
            }

            input.setText(sb);

            // Typing at index 1 gives 12/DD/YYYY and cursor 2, which jumps to 3. Backspacing
            // 12/3D/YYYY at cursor 4 leaves cursor 3; the caret shows there but cursor drops to 2,
            // so the next backspace clears index 1, not the slash.
            if (movingForward && (cursor == 2 || cursor == 5)) { // moving forward
                cursor++;
                input.setSelection(cursor);
            } else if (!movingForward && (cursor == 3 || cursor == 6)) { // moving backward
                input.setSelection(cursor);
                cursor--;
            } else {
                input.setSelection(cursor);
            }

            // keep cursor within bounds
            if (cursor < 0) {
                cursor = 0;
            }

            // onDateComplete fires after every accepted edit, not only when the mask is full, so
            // its receiver must check completeness itself.
            callback.onTextUpdated(text);
            callback.onDateComplete();
        } else {
            input.setText(text);
            input.setSelection(cursor);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
