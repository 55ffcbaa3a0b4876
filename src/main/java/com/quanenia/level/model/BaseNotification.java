/*
 * Parses one JSON object into two lists of Notification, one from "notifications" and one from
 * "friendRequests"; any other keys are skipped.
 */
package com.quanenia.level.model;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class BaseNotification {

    private List<Notification> notifications;
    private List<Notification> friendRequests;

    /**
     * A key missing from the JSON leaves its list null rather than empty, so callers of the
     * getters must handle null.
     */
    @JsonCreator
    public BaseNotification(
            @JsonProperty("notifications") List<Notification> notifications,
            @JsonProperty("friendRequests") List<Notification> friendRequests
    )
    {
        this.notifications = notifications;
        this.friendRequests = friendRequests;
    }

    public List<Notification> getFriendRequests() {
        return friendRequests;
    }

    public List<Notification> getNotifications() {
        return notifications;
    }
}
