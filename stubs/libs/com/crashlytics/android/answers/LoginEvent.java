package com.crashlytics.android.answers;

/**
 * Stand-in for Answers' LoginEvent (Answers is not served).
 */
public class LoginEvent extends AnswersEvent<LoginEvent> {
    public LoginEvent putSuccess(boolean success) {
        return put("success", success);
    }
}
