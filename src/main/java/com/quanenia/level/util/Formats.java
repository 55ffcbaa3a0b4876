package com.quanenia.level.util;

/**
 * Labels for the profile seek bars.
 */
public class Formats {

    /**
     * A height in inches as feet and inches, e.g. 68 gives 5' 8".
     */
    public static String format(int inches) {
        return (inches / 12) + "' " + (inches % 12) + "\"";
    }
}
