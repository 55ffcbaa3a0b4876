/*
 * Carries one comment on a friend's activity as read from JSON: every property of FriendLike plus
 * the message text. Jackson builds it through the annotated constructor, which passes the eight
 * shared properties up to FriendLike and keeps only the message here. Keys it does not know are
 * skipped.
 */
package com.quanenia.level.model;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class FriendComment extends FriendLike {
    private String message;

    @JsonCreator
    public FriendComment(@JsonProperty("timestamp") long timestamp,
                         @JsonProperty("initiatorUsername") String initiatorUsername,
                         @JsonProperty("initiatorRealName") String initiatorRealName,
                         @JsonProperty("recipientUsername") String recipientUsername,
                         @JsonProperty("id") String id,
                         @JsonProperty("activityDate") String activityDate,
                         @JsonProperty("profilePic") String profilePic,
                         @JsonProperty("profilePicFileType") String profilePicFileType,
                         @JsonProperty("message") String message) {
        super(timestamp, initiatorUsername, initiatorRealName, recipientUsername, id, activityDate, profilePic, profilePicFileType);
        // The message is stored as given with no check, so a JSON object without a message key
        // leaves it null under Jackson's defaults.
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
