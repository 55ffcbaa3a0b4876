/*
 * Declares the single entry point for starting an email and password login.
 */
package com.quanenia.level.auth;

import android.content.Context;

public interface EmailAuthHandler {
    void startEmailAuthentication(Context context, String username, String password);
}
