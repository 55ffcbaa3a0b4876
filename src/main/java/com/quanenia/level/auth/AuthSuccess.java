/*
 * Represents a successful login as a Result. It builds a User from the uid, display name and mail
 * of the UserInfo, and keeps the AuthSession, which its getters read for tokens, expiry and data.
 */
package com.quanenia.level.auth;

import android.content.Context;

import com.auth.token.AuthSession;
import com.quanenia.level.auth2.UserInfo;
import com.quanenia.level.events.Result;
import com.quanenia.level.model.User;

public class AuthSuccess implements Result {
    private final User user;
    private final AuthSession session;
    private int retryCount;

    public AuthSuccess(UserInfo userDetails, AuthSession session) {
        this.user = new User.Builder()
                .setUsername(userDetails.getUid())
                .setName(userDetails.getDisplayName())
                .setEmail(userDetails.getMail())
                .build();
        this.session = session;
    }

    public String getAccessToken() {
        return session.getAccessToken();
    }

    /**
     * Nothing is displayed on attach; the success is read through the getters instead.
     */
    @Override
    public void attach(Context context) {

    }

    public String getRefreshToken() {
        return session.getRefreshToken();
    }

    public long getExpiry() {
        return session.getExpiry();
    }

    public User getUser() {
        return user;
    }

    @Override
    public int getType() {
        return 1;
    }

    @Override
    public boolean isLoading() {
        return false;
    }

    /**
     * Unchecked cast: the caller's T must match what the session's data holds, or a
     * ClassCastException is raised where the caller assigns the result.
     */
    @Override
    public <T> T getData() {
        return (T) session.getData();
    }

    @Override
    public int getCode() {
        return retryCount;
    }
}
