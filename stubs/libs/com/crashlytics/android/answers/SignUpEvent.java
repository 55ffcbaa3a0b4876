package com.crashlytics.android.answers;

/**
 * Stand-in for Answers' SignUpEvent (Answers is not served).
 */
public class SignUpEvent extends AnswersEvent<SignUpEvent> {
    public SignUpEvent putSuccess(boolean success) {
        return put("success", success);
    }
}
