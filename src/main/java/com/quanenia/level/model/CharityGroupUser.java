/*
 * Holds one member of a charity group, filled either from JSON through the annotated constructor,
 * with unknown JSON properties ignored, or by the adapter, which reads and writes the
 * package-private fields directly. Identity is the username: equals and hashCode use it alone, and
 * it also serves as the profile picture id. Ordering by compareTo instead goes by name, ignoring
 * case. The picture signature is private, kept out of JSON and absent from the adapter's columns,
 * so it is set only through its setter.
 */
package com.quanenia.level.model;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.raizlabs.android.dbflow.f.b_2;

import java.io.Serializable;

/**
 * A user of a charity group
 */

@JsonIgnoreProperties(ignoreUnknown = true)
public class CharityGroupUser extends b_2 implements ProfilePic, Serializable, Comparable<CharityGroupUser> {

    String username;

    String name;

    String charity;

    boolean friend;

    String profilePic;

    String profilePicFileType;

    String friendshipStatusForUser;

    String gender;

    /**
     * Neither read from JSON nor written to the table, so a user loaded from either source starts
     * with this as null.
     */
    private String profilePicSignature;

    /**
     * Used by the adapter's newInstance; loadFromCursor then fills every stored field.
     */
    public CharityGroupUser() {
    }

    /**
     * Jackson maps each JSON property by name onto these parameters, so their order does not need
     * to match the JSON.
     */
    @JsonCreator
    public CharityGroupUser(@JsonProperty("name") String name, @JsonProperty("username") String username,
                            @JsonProperty("charity") String charity, @JsonProperty("friend") boolean friend,
                            @JsonProperty("profilePic") String profilePic,
                            @JsonProperty("profilePicFileType") String profilePicFileType,
                            @JsonProperty("friendshipStatusForUser") String friendshipStatusForUser,
                            @JsonProperty("gender") String gender) {
        this.username = username;
        this.name = name;
        this.charity = charity;
        this.friend = friend;
        this.profilePic = profilePic;
        this.profilePicFileType = profilePicFileType;
        this.friendshipStatusForUser = friendshipStatusForUser;
        this.gender = gender;
    }

    @Override
    public int compareTo(CharityGroupUser charityGroupUser) {
        String name2 = charityGroupUser.getName();

        // Compares names case-insensitively, and a null name sorts before any non-null one, while
        // two nulls compare as 0; e.g. "bob" against "Alice" is positive, and null against "Alice"
        // gives -1.
        return name != null && name2 != null ? name.compareToIgnoreCase(charityGroupUser.getName())
                : name != null ? 1 : name2 != null ? -1 : 0;
    }

    @Override
    public boolean equals(Object o) {
        // Equality depends only on the username, so two entries with the same username but
        // different names are equal; this object's username must be non-null, or the call throws
        // NullPointerException.
        return o instanceof CharityGroupUser && username.equals(((CharityGroupUser) o).getUsername());
    }

    public String getCharity() {
        return charity;
    }

    public String getFriendshipStatusForUser() {
        return friendshipStatusForUser;
    }

    public String getGender() {
        return gender;
    }

    public String getName() {
        return name;
    }

    @Override
    public String getProfilePic() {
        return profilePic;
    }

    @Override
    public String getProfilePicFileType() {
        return profilePicFileType;
    }

    @JsonIgnore
    @Override
    public String getProfilePicId() {
        // The username doubles as the picture id, the same key that equals and hashCode use.
        return username;
    }

    @JsonIgnore
    @Override
    public String getProfilePicSignature() {
        return profilePicSignature;
    }

    public String getUsername() {
        return username;
    }

    @Override
    public int hashCode() {
        // Hashes the same username that equals compares, keeping equal users consistent in hash
        // collections; requires a non-null username.
        return getUsername().hashCode();
    }

    public boolean isFriend() {
        return friend;
    }

    public void setFriendshipStatusForUser(String friendshipStatusForUser) {
        this.friendshipStatusForUser = friendshipStatusForUser;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public void setProfilePic(String profilePic) {
        this.profilePic = profilePic;
    }

    @Override
    public void setProfilePicFileType(String profilePicFileType) {
        this.profilePicFileType = profilePicFileType;
    }

    @JsonIgnore
    @Override
    public void setProfilePicSignature(String profilePicSignature) {
        this.profilePicSignature = profilePicSignature;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
