/*
 * Carries the outcome of a login call: a status string with either a session or a message,
 * depending on which constructor was used, while the other field stays null.
 */
package com.quanenia.level.auth;

import com.auth.token.AuthSession;

public class AuthResponse {
    private AuthSession session;
    private String message;
    private String status;

    public AuthResponse(String status, AuthSession session) {
        this.status = status;
        this.session = session;
    }

    public AuthResponse(String status, String message) {
        this.status = status;
        this.message = message;
    }

    public AuthSession getSession() {
        return session;
    }

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }
}
