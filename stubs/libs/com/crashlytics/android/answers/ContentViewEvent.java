package com.crashlytics.android.answers;

/**
 * Stand-in for Answers' ContentViewEvent (Answers is not served): a screen or content shown.
 */
public class ContentViewEvent extends AnswersEvent<ContentViewEvent> {
    public ContentViewEvent putContentName(String contentName) {
        return put("contentName", contentName);
    }

    public ContentViewEvent putContentType(String contentType) {
        return put("contentType", contentType);
    }
}
