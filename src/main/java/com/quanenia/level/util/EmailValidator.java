package com.quanenia.level.util;

import android.util.Patterns;

/**
 * Checks the email and password that the sign-in and sign-up forms take.
 */
public class EmailValidator {
    /**
     * The shortest password accepted.
     */
    private static final int MIN_PASSWORD_LENGTH = 8;

    public boolean isValid(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public boolean isValidEmail(String email) {
        return isValid(email);
    }

    /**
     * At least eight characters, none of them white space.
     */
    public static boolean isValidPassword(String password) {
        return password != null && password.length() >= MIN_PASSWORD_LENGTH && !password.matches(".*\\s.*");
    }
}
