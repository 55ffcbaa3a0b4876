/*
 * Runs an email and password login off the main thread and reports the outcome through a
 * ResultRelay. startEmailAuthentication packs the arguments into AuthParams and starts a new
 * AuthTask. That task calls AuthService.loginWithPassword in doInBackground, and onPostExecute
 * passes the response, plus any RuntimeException it caught, to handleResponse. handleResponse then
 * posts either an AuthSuccess built from the session or an AuthErrorDialog.
 */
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

public class EmailAuthenticator implements EmailAuthHandler {
    private static final String tag = EmailAuthenticator.class.getSimpleName();

    private Activity activity;
    private ResultRelay callback;

    public EmailAuthenticator() {
    }

    public EmailAuthenticator(Activity activity, ResultRelay callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void startEmailAuthentication(Context context, String username, String password) {
        // execute() returns at once; the response is handled on the main thread when the login
        // finishes. If the task fails, response is null and the error is shown.
        new AuthTask().execute(new AuthParams(context, username, password));
    }

    /**
     * Runs on the main thread through onPostExecute. A null response means the task failed; the
     * recorded exception is wrapped, or a bare Exception when none was recorded.
     */
    private void handleResponse(AuthResponse response, Exception error) {
        if (response == null) {
            callback.post(new AuthErrorDialog(error != null ? error : new Exception()));
            return;
        }
        if (response.getStatus() == AuthConfig.STATUS_SUCCESS) {
            AuthSession session = response.getSession();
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

    /**
     * A new instance is made for each login because an AsyncTask can be executed only once. As an
     * inner class it calls the enclosing handleResponse.
     */
    class AuthTask extends AsyncTask<AuthParams, Void, AuthResponse> {
        protected AuthResponse authenticate(AuthParams... params) {
            return AuthService.loginWithPassword(
                    params[0].context,
                    params[0].email,
                    params[0].password);
        }

        /**
         * Written in doInBackground on the worker thread and read in onPostExecute on the main
         * thread; AsyncTask runs these two calls in that order.
         */
        private Exception error;

        @Override
        protected AuthResponse doInBackground(AuthParams... params) {
            try {
                return authenticate(params);
            } catch (RuntimeException e) {
                Log.e(tag, "startEmailAuthentication: ", e);
                error = e;
                return null;
            }
        }

        @Override
        protected void onPostExecute(AuthResponse response) {
            handleResponse(response, error);
        }
    }

    /**
     * Bundles the three login arguments because AsyncTask takes a single parameter type; only the
     * first element is read.
     */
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
