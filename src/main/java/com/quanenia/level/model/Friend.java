/*
 * Describes a friend with goal progress and social counts, built from JSON, copied from a
 * FriendProfile, or left empty for later filling. equals and hashCode use only username, while
 * compareTo sorts by name ignoring case, so sort order and equality rest on different fields.
 * Through ProfilePic it exposes picture fields, using username as the picture id and keeping a
 * signature that is left out of JSON.
 */
package com.quanenia.level.model;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.raizlabs.android.dbflow.f.b_2;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Friend extends b_2 implements ProfilePic, Serializable, Comparable<Friend> {

  String username;
  String name;
  int dailyGoalPercent;
  int stretchGoalPercent;
  String profilePic;
  String profilePicFileType;
  /**
   * Set only through its setter; neither constructor fills it, and its getter and setter are
   * excluded from JSON.
   */
  private String profilePicSignature;
  int baseGoal;
  int stretchGoal;
  int numComments;
  int numLikes;
  boolean likedByUser;
  boolean commentedByUser;

  public Friend() { }

  /**
   * Copies every field except profilePicSignature. The counts come from the profile's
   * getNoOfComments and getNoOfLikes.
   */
  public Friend(FriendProfile fp) {
    username = fp.getUsername();
    name = fp.getName();
    dailyGoalPercent = fp.getDailyGoalPercent();
    stretchGoalPercent = fp.getStretchGoalPercent();
    profilePic = fp.getProfilePic();
    profilePicFileType = fp.getProfilePicFileType();
    baseGoal = fp.getBaseGoal();
    stretchGoal = fp.getStretchGoal();
    numComments = fp.getNoOfComments();
    numLikes = fp.getNoOfLikes();
    likedByUser = fp.isLikedByUser();
    commentedByUser = fp.isCommentedByUser();
  }

  @JsonCreator
  public Friend(
      @JsonProperty("username") String username,
      @JsonProperty("name") String name,
      @JsonProperty("dailyGoalPercent") int dailyGoalPercent,
      @JsonProperty("stretchGoalPercent") int stretchGoalPercent,
      @JsonProperty("profilePic") String profilePic,
      @JsonProperty("profilePicFileType") String profilePicFileType,
      @JsonProperty("baseGoal") int baseGoal,
      @JsonProperty("stretchGoal") int stretchGoal,
      @JsonProperty("numComments") int numComments,
      @JsonProperty("numLikes") int numLikes,
      @JsonProperty("likedByUser") boolean likedByUser,
      @JsonProperty("commentedByUser") boolean commentedByUser
  ) {
    this.username = username;
    this.name = name;
    this.dailyGoalPercent = dailyGoalPercent;
    this.stretchGoalPercent = stretchGoalPercent;
    this.profilePic = profilePic;
    this.profilePicFileType = profilePicFileType;
    this.baseGoal = baseGoal;
    this.stretchGoal = stretchGoal;
    this.numComments = numComments;
    this.numLikes = numLikes;
    this.likedByUser = likedByUser;
    this.commentedByUser = commentedByUser;
  }

  /**
   * Names compare ignoring case, so "alice" sorts before "Bob". A null name sorts before any
   * non-null name, and two null names compare as 0.
   */
  @Override
  public int compareTo(Friend f) {
    if (this.name == null && f.name == null) {
      return 0;
    } else if (this.name == null) {
      return -1;
    } else if (f.name == null) {
      return 1;
    }
    return this.name.compareToIgnoreCase(f.name);
  }

  @Override
  public boolean equals(Object obj) {
    // Only usernames are compared. The argument's username must not be null, because equals is
    // called on it. A null username on this object with a non-null one on the other gives false.
    return obj instanceof Friend && (((Friend) obj).getUsername().equals(this.username));
  }

  public int getBaseGoal() {
    return baseGoal;
  }

  public int getDailyGoalPercent() {
    return dailyGoalPercent;
  }

  public String getName() {
    return name;
  }

  public int getNumComments() {
    return numComments;
  }

  public int getNumLikes() {
    return numLikes;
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
    // The username doubles as the picture id and is left out of JSON.
    return username;
  }

  @Override
  @JsonIgnore
  public String getProfilePicSignature() {
    return profilePicSignature;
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

  @Override
  public int hashCode() {
    // Uses only username, consistent with equals; a null username throws here.
    return this.username.hashCode();
  }

  public boolean isCommentedByUser() {
    return commentedByUser;
  }

  public boolean isLikedByUser() {
    return likedByUser;
  }

  public void setBaseGoal(int baseGoal) {
    this.baseGoal = baseGoal;
  }

  public void setCommentedByUser(boolean commentedByUser) {
    this.commentedByUser = commentedByUser;
  }

  public void setDailyGoalPercent(int dailyGoalPercent) {
    this.dailyGoalPercent = dailyGoalPercent;
  }

  public void setLikedByUser(boolean likedByUser) {
    this.likedByUser = likedByUser;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setNumComments(int numComments) {
    this.numComments = numComments;
  }

  public void setNumLikes(int numLikes) {
    this.numLikes = numLikes;
  }

  @Override
  public void setProfilePic(String profilePic) {
    this.profilePic = profilePic;
  }

  @Override
  public void setProfilePicFileType(String profilePicFileType) {
    this.profilePicFileType = profilePicFileType;
  }

  /**
   * Excluded from JSON on the setter side as well, so the signature never comes from parsed data.
   */
  @JsonIgnore
  @Override
  public void setProfilePicSignature(String profilePicSignature) {
    this.profilePicSignature = profilePicSignature;
  }

  public void setStretchGoal(int stretchGoal) {
    this.stretchGoal = stretchGoal;
  }

  public void setStretchGoalPercent(int stretchGoalPercent) {
    this.stretchGoalPercent = stretchGoalPercent;
  }

  public void setUsername(String username) {
    this.username = username;
  }
}
