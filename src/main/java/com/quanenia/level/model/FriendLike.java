/*
 * Holds one like on a friend's activity, built by Jackson from JSON through the annotated
 * constructor, with unknown keys skipped. Its picture accessors fulfil ProfilePic, and the picture
 * it reports belongs to the initiator, since getProfilePicId returns initiatorUsername. The
 * picture signature is outside both the JSON and the constructor, so it stays null until
 * setProfilePicSignature is called.
 */
package com.quanenia.level.model;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class FriendLike implements ProfilePic {
    private long timestamp;
    private String initiatorUsername;
    private String initiatorRealName;
    private String recipientUsername;
    private String id;
    /**
     * activityDate is kept as a string next to the numeric timestamp; nothing here parses it or
     * keeps the two in agreement.
     */
    private String activityDate;
    private String profilePic;
    private String profilePicFileType;
    private String profilePicSignature;

    /**
     * The timestamp parameter is a primitive long, so a JSON object with no timestamp key yields 0
     * under Jackson's default settings, while missing string keys arrive as null.
     */
    @JsonCreator
    public FriendLike(@JsonProperty("timestamp") long timestamp,
                      @JsonProperty("initiatorUsername") String initiatorUsername,
                      @JsonProperty("initiatorRealName") String initiatorRealName,
                      @JsonProperty("recipientUsername") String recipientUsername,
                      @JsonProperty("id") String id,
                      @JsonProperty("activityDate") String activityDate,
                      @JsonProperty("profilePic") String profilePic,
                      @JsonProperty("profilePicFileType") String profilePicFileType) {
        this.id = id;
        this.timestamp = timestamp;
        this.initiatorUsername = initiatorUsername;
        this.initiatorRealName = initiatorRealName;
        this.recipientUsername = recipientUsername;
        this.activityDate = activityDate;
        this.profilePic = profilePic;
        this.profilePicFileType = profilePicFileType;
    }

    public String getActivityDate() {
        return activityDate;
    }

    public String getId() {
        return id;
    }

    public String getInitiatorRealName() {
        return initiatorRealName;
    }

    public String getInitiatorUsername() {
        return initiatorUsername;
    }

    @Override
    public String getProfilePic() {
        return profilePic;
    }

    @Override
    public String getProfilePicFileType() {
        return profilePicFileType;
    }

    @Override
    @JsonIgnore
    public String getProfilePicId() {
        return initiatorUsername;
    }

    @Override
    @JsonIgnore
    public String getProfilePicSignature() {
        return profilePicSignature;
    }

    public String getRecipientUsername() {
        return recipientUsername;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setActivityDate(String activityDate) {
        this.activityDate = activityDate;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInitiatorRealName(String initiatorRealName) {
        this.initiatorRealName = initiatorRealName;
    }

    public void setInitiatorUsername(String initiatorUsername) {
        this.initiatorUsername = initiatorUsername;
    }

    /**
     * Changing the picture does not clear profilePicSignature; the two are set independently.
     */
    @Override
    public void setProfilePic(String profilePic) {
        this.profilePic = profilePic;
    }

    @Override
    public void setProfilePicFileType(String profilePicFileType) {
        this.profilePicFileType = profilePicFileType;
    }

    @Override
    @JsonIgnore
    public void setProfilePicSignature(String profilePicSignature) {
        this.profilePicSignature = profilePicSignature;
    }

    public void setRecipientUsername(String recipientUsername) {
        this.recipientUsername = recipientUsername;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
