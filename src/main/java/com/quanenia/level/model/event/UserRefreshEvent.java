package com.quanenia.level.model.event;

/**
 * Posted on the EventBus when the user profile should be reloaded, e.g. after a goal was met.
 */
public class UserRefreshEvent {

    private final String reason;

    public UserRefreshEvent(String reason) {
        this.reason = reason;
    }
}
