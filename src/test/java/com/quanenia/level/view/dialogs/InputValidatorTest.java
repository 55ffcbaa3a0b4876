/*
 * Calls InputValidator's static checks directly, using values on each bound and just past it.
 * Dates are checked for format, for whether they exist, and for lying between 1900 and today.
 */
package com.quanenia.level.view.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * The bounds the profile forms check heights, weights, months and birthdates against.
 */
@RunWith(RobolectricTestRunner.class)
public class InputValidatorTest {

    @Test
    public void numbersAreCheckedAgainstTheirBounds() {
        // Accepted numbers run from 1 to 999. Zero, 1000, non-digits and the empty string are
        // refused.
        assertTrue(InputValidator.isValidThreeDigitNumber("1"));
        assertTrue(InputValidator.isValidThreeDigitNumber("999"));
        assertFalse(InputValidator.isValidThreeDigitNumber("0"));
        assertFalse(InputValidator.isValidThreeDigitNumber("1000"));
        assertFalse(InputValidator.isValidThreeDigitNumber("12a"));
        assertFalse(InputValidator.isValidThreeDigitNumber(""));

        // A single digit must be 1 to 9.
        assertTrue(InputValidator.isValidDigit("9"));
        assertFalse(InputValidator.isValidDigit("0"));
        assertFalse(InputValidator.isValidDigit("10"));

        // Month indexes are zero-based, so 0..11 pass.
        assertTrue(InputValidator.isValidMonthIndex("0"));
        assertTrue(InputValidator.isValidMonthIndex("11"));
        assertFalse(InputValidator.isValidMonthIndex("12"));
        assertFalse(InputValidator.isValidMonthIndex("-1"));

        // Unparsable text gives -1, which lies outside every range checked here.
        assertEquals(-1, InputValidator.parseIntSafe("x"));
    }

    @Test
    public void datesMustExistAndLieBetween1900AndToday() {
        // 2000 was a leap year, so Feb 29 passes while Feb 30 fails. "1/5/2000" fails because each
        // part must be zero-padded.
        assertTrue(InputValidator.isValidDate("02/29/2000"));
        assertTrue(InputValidator.isValidDate("01/01/1900"));
        assertFalse(InputValidator.isValidDate("02/30/2000"));
        assertFalse(InputValidator.isValidDate("12/31/1899"));
        assertFalse(InputValidator.isValidDate("1/5/2000"));
        assertFalse(InputValidator.isValidDate("MM/DD/YYYY"));

        // Today is formatted in the same MM/dd/yyyy form with Locale.US. One day later must be
        // refused.
        SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
        Calendar day = Calendar.getInstance();
        assertTrue(InputValidator.isValidDate(format.format(day.getTime())));
        day.add(Calendar.DAY_OF_MONTH, 1);
        assertFalse(InputValidator.isValidDate(format.format(day.getTime())));
    }
}
