/*
 * Holds a friend's profile as read from JSON: goals and how far they are met, hourly step lists,
 * charity progress, activity summaries, like and comment counts, and picture data. Jackson fills
 * every field except profilePicSignature through the annotated constructor, and unknown keys are
 * skipped. Only the like and comment counts and flags, the activity summaries and the picture
 * fields have setters; the rest have getters alone. For ProfilePic the friend's username serves as
 * the picture id.
 */
package com.quanenia.level.model;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class FriendProfile implements ProfilePic, Serializable {
    private int dailyGoalPercent;
    private int stretchGoalPercent;
    /**
     * steps and avgSteps hold per-hour entries and are kept as the very lists passed in, not
     * copies.
     */
    private List<UserHourActivity> steps;
    private List<UserHourActivity> avgSteps;
    private CharityProgress charityProgress;
    private String username;
    private String name;
    private String charity;
    private String profilePic;
    private String profilePicFileType;
    /**
     * Not part of the JSON; stays null until setProfilePicSignature is called.
     */
    private String profilePicSignature;
    private int baseGoal;
    private int stretchGoal;
    private List<UserActivity> activitySummaries;

    /**
     * Counts and flags can be changed after loading through their setters, and nothing here keeps
     * the counts non-negative or consistent with the flags.
     */
    private int noOfLikes;
    private int noOfComments;
    private boolean likedByUser;
    private boolean commentedByUser;

    /**
     * The stretch percentage is read from the JSON key strechGoalPercent, spelled exactly as
     * written there, which differs from the field and getter name stretchGoalPercent.
     */
    @JsonCreator
    public FriendProfile(@JsonProperty("dailyGoalPercent") int dailyGoalPercent,
                         @JsonProperty("strechGoalPercent") int stretchGoalPercent,
                         @JsonProperty("username") String username,
                         @JsonProperty("name") String name,
                         @JsonProperty("steps") List<UserHourActivity> steps,
                         @JsonProperty("avgSteps") List<UserHourActivity> avgSteps,
                         @JsonProperty("charityProgress") CharityProgress cp,
                         @JsonProperty("noOfComments") int noOfComments,
                         @JsonProperty("noOfLikes") int noOfLikes,
                         @JsonProperty("likedByUser") boolean likedByUser,
                         @JsonProperty("commentedByUser") boolean commentedByUser,
                         @JsonProperty("charity") String charity,
                         @JsonProperty("baseGoal") int baseGoal,
                         @JsonProperty("stretchGoal") int stretchGoal,
                         @JsonProperty("profilePic") String profilePic,
                         @JsonProperty("profilePicFileType") String profilePicFileType,
                         @JsonProperty("activitySummaries") List<UserActivity> activitySummaries) {
        // Every value is stored as passed with no checks, so missing JSON keys leave the lists and
        // strings null and the counts, goals and flags 0 or false under Jackson's defaults.
        this.dailyGoalPercent = dailyGoalPercent;
        this.stretchGoalPercent = stretchGoalPercent;
        this.username = username;
        this.name = name;
        this.steps = steps;
        this.avgSteps = avgSteps;
        this.charityProgress = cp;
        this.noOfComments = noOfComments;
        this.noOfLikes = noOfLikes;
        this.likedByUser = likedByUser;
        this.commentedByUser = commentedByUser;
        this.charity = charity;
        this.baseGoal = baseGoal;
        this.stretchGoal = stretchGoal;
        this.profilePic = profilePic;
        this.profilePicFileType = profilePicFileType;
        this.activitySummaries = activitySummaries;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it show up in this profile.
     */
    public List<UserActivity> getActivitySummaries() {
        return activitySummaries;
    }

    public List<UserHourActivity> getAvgSteps() {
        return avgSteps;
    }

    public int getBaseGoal() {
        return baseGoal;
    }

    public String getCharity() {
        return charity;
    }

    public CharityProgress getCharityProgress() {
        return charityProgress;
    }

    public int getDailyGoalPercent() {
        return dailyGoalPercent;
    }

    public String getName() {
        return name;
    }

    public int getNoOfComments() {
        return noOfComments;
    }

    public int getNoOfLikes() {
        return noOfLikes;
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
        // The picture id is the friend's username, the same string FriendLike reports when this
        // user is the initiator.
        return username;
    }

    @Override
    @JsonIgnore
    public String getProfilePicSignature() {
        return profilePicSignature;
    }

    public List<UserHourActivity> getSteps() {
        return steps;
    }

    public int getStretchGoal() {
        return stretchGoal;
    }

    public int getStretchGoalPercent() {
        return stretchGoalPercent;
    }

    public String getUsername() {
        return username;
    }

    public boolean isCommentedByUser() {
        return commentedByUser;
    }


    public boolean isLikedByUser() {
        return likedByUser;
    }

    public void setActivitySummaries(List<UserActivity> activitySummaries) {
        this.activitySummaries = activitySummaries;
    }

    public void setCommentedByUser(boolean commentedByUser) {
        this.commentedByUser = commentedByUser;
    }

    public void setLikedByUser(boolean likedByUser) {
        this.likedByUser = likedByUser;
    }

    public void setNoOfComments(int noOfComments) {
        this.noOfComments = noOfComments;
    }

    public void setNoOfLikes(int noOfLikes) {
        this.noOfLikes = noOfLikes;
    }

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
}
