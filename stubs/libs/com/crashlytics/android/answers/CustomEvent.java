package com.crashlytics.android.answers;

/**
 * Stand-in for Answers' CustomEvent (Answers is not served): a named event with string attributes.
 */
public class CustomEvent extends AnswersEvent<CustomEvent> {
    private final String eventName;

    public CustomEvent(String eventName) {
        this.eventName = eventName;
    }

    public CustomEvent putCustomAttribute(String key, String value) {
        return put(key, value);
    }

    @Override
    String name() {
        return eventName;
    }
}
