package com.crashlytics.android.answers;

import android.util.Log;

/**
 * Stand-in for Answers (usage analytics, not served): each logged event goes to the device log
 * under the tag "Answers" instead of a remote service.
 */
public class Answers {
    private static final String TAG = "Answers";
    private static final Answers INSTANCE = new Answers();

    public static Answers getInstance() {
        return INSTANCE;
    }

    public void logCustom(CustomEvent event) {
        Log.i(TAG, "custom: " + event);
    }

    public void logContentView(ContentViewEvent event) {
        Log.i(TAG, "content view: " + event);
    }

    public void logLogin(LoginEvent event) {
        Log.i(TAG, "login: " + event);
    }

    public void logSignUp(SignUpEvent event) {
        Log.i(TAG, "sign up: " + event);
    }
}
