package com.quanenia.level.util;

/**
 * Shows user names with each word capitalised.
 */
public class NameFormatter {

    /**
     * "jane DOE" gives "Jane Doe". A null name gives an empty string.
     */
    public static String format(String name) {
        if (name == null) {
            return "";
        }
        StringBuilder result = new StringBuilder(name.length());
        boolean wordStart = true;
        for (char c : name.trim().toCharArray()) {
            result.append(wordStart ? Character.toUpperCase(c) : Character.toLowerCase(c));
            wordStart = Character.isWhitespace(c) || c == '-';
        }
        return result.toString();
    }
}
