package com.quanenia.level.auth;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.auth.token.AuthSession;
import com.quanenia.level.auth2.AuthConfig;
import com.quanenia.level.auth2.AuthService;
import com.quanenia.level.auth2.UserInfo;
import com.quanenia.level.events.ResultRelay;

import java.util.concurrent.ExecutionException;

public class EmailAuthenticator implements EmailAuthHandler {
    private static final String tag = EmailAuthenticator.class.getSimpleName();

    private Activity activity;
    private ResultRelay callback;

    /**
     * callback stays null. startEmailAuthentication posts to it, so use the two-argument
     * constructor before calling that.
     */
    public EmailAuthenticator() {
    }

    public EmailAuthenticator(Activity activity, ResultRelay callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void startEmailAuthentication(Context context, String username, String password) {
        AuthResponse response = null;
        try {
            // get() blocks the calling thread until the login finishes. If the wait is interrupted
            // or the task fails, response stays null.
            response = new AuthTask().execute(new AuthParams(context, username, password)).get();
        } catch (InterruptedException | ExecutionException e) {
            Log.e(tag, "startEmailAuthentication: ", e);
        }
        if (response.getStatus() == AuthConfig.STATUS_SUCCESS) {
            AuthSession session = response.getSession();
            // UserInfo is built from the returned session. On any other status, the message is
            // shown through AuthErrorDialog.
            callback.post(new AuthSuccess(new UserInfo(session), session));
        } else {
            callback.post(new AuthErrorDialog(new Exception(response.getMessage())));
        }
    }

    /**
     * The login screens' name for startEmailAuthentication.
     */
    public void login(Activity activity, String username, String password) {
        startEmailAuthentication(activity, username, password);
    }

    class AuthTask extends AsyncTask<AuthParams, Void, AuthResponse> {
        /**
         * Only the first params element is used.
         */
        protected AuthResponse authenticate(AuthParams... params) {
            return AuthService.loginWithPassword(
                    params[0].context,
                    params[0].email,
                    params[0].password);
        }

        @Override
        protected AuthResponse doInBackground(AuthParams... params) {
            return authenticate(params);
        }
    }

    class AuthParams {
        Context context;
        String email;
        String password;

        public AuthParams(Context context, String email, String password) {
            this.context = context;
            this.email = email;
            this.password = password;
        }
    }
}
