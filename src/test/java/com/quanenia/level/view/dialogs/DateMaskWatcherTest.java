/*
 * Each test builds an EditText prefilled with "MM/DD/YYYY" and attaches a DateMaskWatcher to it.
 * Every onTextUpdated text is recorded in updates. Typing inserts one character at the cursor, as
 * a keyboard does, and the tests then check the text, the cursor and the recorded updates.
 */
package com.quanenia.level.view.dialogs;

import static org.junit.Assert.assertEquals;

import android.graphics.Typeface;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * Typing a birthdate into the MM/DD/YYYY mask, as the profile screens set it up.
 */
@RunWith(RobolectricTestRunner.class)
public class DateMaskWatcherTest {
    /**
     * One list per test instance, so counts start at zero in every test.
     */
    private final List<String> updates = new ArrayList<>();

    private EditText createField() {
        EditText field = new EditText(RuntimeEnvironment.getApplication());
        field.setText("MM/DD/YYYY");
        // With the cursor at 0, the first digit lands on the first mask letter.
        field.setSelection(0);
        field.addTextChangedListener(new DateMaskWatcher(RuntimeEnvironment.getApplication(), field, "MM/DD/YYYY", 0,
                Typeface.DEFAULT, Typeface.DEFAULT_BOLD, new DateMaskWatcher.DateInputCallback() {
            @Override
            public void onTextUpdated(String text) {
                updates.add(text);
            }

            @Override
            public void onDateComplete() {
            }
        }));
        return field;
    }

    private static void type(EditText field, String digits) {
        for (char c : digits.toCharArray()) {
            // Each insert fires the watcher, and the next insert goes wherever the watcher left
            // the cursor.
            field.getText().insert(field.getSelectionStart(), String.valueOf(c));
        }
    }

    @Test
    public void typedDigitsFillTheMaskAndSkipTheSlashes() {
        EditText field = createField();

        type(field, "0115");
        assertEquals("01/15/YYYY", field.getText().toString());
        // After "0115" the cursor stands at 6: two digits, a slash, two digits and a slash, which
        // puts it on the first Y.
        assertEquals(6, field.getSelectionStart());

        type(field, "1990");
        assertEquals("01/15/1990", field.getText().toString());
        assertEquals("01/15/1990", updates.get(updates.size() - 1));
        // Eight digits typed give eight updates, one per digit.
        assertEquals(8, updates.size());
    }

    @Test
    public void deletingPutsTheMaskCharacterBack() {
        EditText field = createField();
        type(field, "011");

        // After "011" the cursor is at 4, so deleting 3..4 removes the third digit, which sits
        // just after the first slash.
        int end = field.getSelectionStart();
        field.getText().delete(end - 1, end);
        assertEquals("01/DD/YYYY", field.getText().toString());

        // A deleted digit is replaced by its mask letter; a digit typed after it goes in its place.
        type(field, "2");
        assertEquals("01/2D/YYYY", field.getText().toString());
    }
}
