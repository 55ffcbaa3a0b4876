/*
 * Holds a user's profile, goals and notification settings, which are built through the nested
 * Builder that writes straight into one User. The user is exchanged as JSON through Jackson and
 * through Java serialization. The hand-written writeObject and readObject define the serialized
 * layout field by field, so both must list the same fields in the same order with matching write
 * and read calls. merge fills unset fields from another User, and birthDateAsDate and getAge parse
 * the birthdate string with BIRTHDATE_DATE_FORMAT. The profile picture methods expose the stored
 * string, its username key and, for JSON, the picture re-encoded as JPEG bytes.
 */
package com.quanenia.level.model;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.fasterxml.jackson.annotation.JsonGetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.quanenia.level.util.ImagePicker;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Represents a user.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class User implements ProfilePic, Serializable {

    /**
     * The version id stays fixed while the stream layout is defined by writeObject and readObject
     * below, so any change to that layout must be made in both methods at once.
     */
    private static final long serialVersionUID = -8063062927852491708L;
    private static final String TAG = User.class.getSimpleName();
    private static final DateFormat DASHBOARD_DATE_FORMAT = new SimpleDateFormat("MMMM d, yyyy", Locale.getDefault());
    /**
     * Birthdates are kept as strings with a two-digit month, a two-digit day and a four-digit year
     * separated by slashes. This shared formatter parses them in birthDateAsDate and getAge.
     */
    public static final DateFormat BIRTHDATE_DATE_FORMAT = new SimpleDateFormat("MM/dd/yyyy", Locale.getDefault());
    private String id;
    private String name;
    private String email;
    private String username;
    private String gender;
    private String charity;
    private String deviceId;
    private String birthdate;

    private int weightLbs;
    private int heightFeet;
    private int heightInches;
    private int baseGoal;
    private int stretchGoal;
    private int charityPoints;

    private String[] friends;

    private boolean notifyingFriendRequests;
    private boolean notifyingComments;
    private boolean notifyingLikes;

    private String profilePic;
    private String profilePicFileType;
    private String profilePicSignature;


    /**
     * Reads the fields in exactly the order writeObject writes them, because a mismatch shifts
     * every later read. The int fields were written as boxed Integer objects, so they are read
     * with readObject and unboxed. profilePicFileType is not in the stream, so it stays null after
     * deserialization.
     */
    private void readObject(ObjectInputStream ois) throws IOException, ClassNotFoundException {

        id = (String) ois.readObject();
        name = (String) ois.readObject();
        email = (String) ois.readObject();
        // Only username uses the UTF string form, to match writeUTF in writeObject, so it cannot
        // be switched to readObject on just one side.
        username = ois.readUTF();
        gender = (String) ois.readObject();
        charity = (String) ois.readObject();
        deviceId = (String) ois.readObject();

        weightLbs = (int) ois.readObject();
        heightFeet = (int) ois.readObject();
        heightInches = (int) ois.readObject();

        // A birthdate written as null comes back as null, which fails the instanceof test and
        // leaves the field at its default of null.
        final Object possibleBirthdayString = ois.readObject();
        if (possibleBirthdayString instanceof String)
            birthdate = (String) possibleBirthdayString;

        baseGoal = (int) ois.readObject();
        stretchGoal = (int) ois.readObject();
        charityPoints = (int) ois.readObject();

        friends = (String[]) ois.readObject();

        profilePic = (String) ois.readObject();
        profilePicSignature = (String) ois.readObject();

        notifyingFriendRequests = ois.readBoolean();
        notifyingComments = ois.readBoolean();
        notifyingLikes = ois.readBoolean();
    }

    /**
     * Passing an int to writeObject autoboxes it to Integer, which is why readObject casts it back
     * with (int). The three notification flags go last as raw booleans.
     */
    private void writeObject(ObjectOutputStream oos) throws IOException {

        oos.writeObject(id);
        oos.writeObject(name);
        oos.writeObject(email);
        oos.writeUTF(username);
        oos.writeObject(gender);
        oos.writeObject(charity);
        oos.writeObject(deviceId);

        oos.writeObject(weightLbs);
        oos.writeObject(heightFeet);
        oos.writeObject(heightInches);

        oos.writeObject(birthdate);

        oos.writeObject(baseGoal);
        oos.writeObject(stretchGoal);
        oos.writeObject(charityPoints);

        oos.writeObject(friends);

        oos.writeObject(profilePic);
        oos.writeObject(profilePicSignature);

        oos.writeBoolean(notifyingFriendRequests);
        oos.writeBoolean(notifyingComments);
        oos.writeBoolean(notifyingLikes);
    }

    /**
     * Convenience method for parsing the birthDate
     */
    public Date birthDateAsDate() {

        Date birthDate = null;

        try {
            if (getBirthdate() != null)
                birthDate = BIRTHDATE_DATE_FORMAT.parse(getBirthdate());
        } catch (ParseException e) {
            Log.e(TAG, "Exception while parsing birthdate", e);
        }

        return birthDate;
    }

    /**
     * Counts whole years between the birthdate and now by comparing calendar fields. If parsing
     * fails, the birthday calendar keeps the current time, so the result is normally 0. Example:
     * on the 10th of March, for someone born on the 20th of June 34 years earlier, the year
     * difference of 34 drops to 33 because March comes before June.
     */
    public int getAge() {

        Calendar today = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();

        try {
            birthday.setTime(BIRTHDATE_DATE_FORMAT.parse(birthdate));
        } catch (ParseException e) {
            Log.e(TAG, "Exception while parsing birthdate", e);
        }

        // On the birthday itself the month and day are equal, so the check below does not
        // subtract, and the new age counts from that day.
        int age = today.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);

        // Birthday not reached yet this year
        if (today.get(Calendar.MONTH) < birthday.get(Calendar.MONTH) || (today.get(Calendar.MONTH) == birthday.get(Calendar.MONTH) && today.get(Calendar.DAY_OF_MONTH) < birthday.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return age;
    }

    public int getBaseGoal() {
        return baseGoal;
    }

    public String getBirthdate() {
        return birthdate;
    }

    public String getCharity() {
        return charity;
    }

    public int getCharityPoints() {
        return charityPoints;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getEmail() {
        return email;
    }

    /**
     * @return 72% of the base goal.
     */
    @JsonIgnore
    public int getEncouragement() {
        // Multiplying before dividing gives the truncated integer share: a base goal of 10000
        // gives 7200 and 9999 gives 7199. The product overflows int for base goals above about
        // 29.8 million.
        return 72 * baseGoal / 100;
    }

    public String[] getFriends() {
        return friends;
    }

    public String getGender() {
        return gender;
    }

    public int getHeightFeet() {
        return heightFeet;
    }

    public int getHeightInches() {
        return heightInches;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getStretchGoal() {
        return stretchGoal;
    }

    @Override
    public String getProfilePic() {
        return profilePic;
    }

    @JsonIgnore
    @Override
    public String getProfilePicId() {
        // The username serves as the picture's id, so pictures are keyed per username rather than
        // per the id field.
        return username;
    }

    @JsonIgnore
    @Override
    public String getProfilePicSignature() {
        return profilePicSignature;
    }

    @Override
    public String getProfilePicFileType() {
        return profilePicFileType;
    }

    /**
     * Jackson writes this getter under the JSON name profilePic, so the JSON carries the picture
     * bytes instead of the stored string. The string is parsed as a URI, its path is opened as a
     * file and decoded by ImagePicker, and the image is re-compressed as JPEG at quality 70. A
     * null or empty string yields null.
     */
    @JsonGetter("profilePic")
    public byte[] getProfilePicSerialized() {
        if (!TextUtils.isEmpty(profilePic)) {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            ImagePicker.decodeBitmap(new File(Uri.parse(profilePic).getPath())).compress(Bitmap.CompressFormat.JPEG, 70, stream);
            return stream.toByteArray();
        } else {
            return null;
        }
    }

    public String getUsername() {
        return username;
    }

    public int getWeightLbs() {
        return weightLbs;
    }

    public boolean isNotifyingComments() {
        return notifyingComments;
    }

    public boolean isNotifyingFriendRequests() {
        return notifyingFriendRequests;
    }

    public boolean isNotifyingLikes() {
        return notifyingLikes;
    }

    /**
     * Fills in empty or unset fields of this User with the values from the given param.
     *
     * @param another User that is being used as the source of data.
     */
    public void merge(final User another) {
        if (TextUtils.isEmpty(name))
            this.name = another.getName();
        if (TextUtils.isEmpty(email))
            this.email = another.getEmail();
        if (TextUtils.isEmpty(username))
            this.username = another.getUsername();
        if (TextUtils.isEmpty(gender))
            this.gender = another.getGender();
        if (TextUtils.isEmpty(charity))
            this.charity = another.getCharity();
        if (this.weightLbs <= 0)
            this.weightLbs = another.getWeightLbs();
        if (this.heightFeet <= 0)
            this.heightFeet = another.getHeightFeet();
        // Unlike the other ints, 0 is kept here, so a height such as 6 feet 0 inches is not
        // overwritten; only a negative value is replaced.
        if (this.heightInches < 0)
            this.heightInches = another.getHeightInches();
        // birthdate is replaced only when null, so an empty string stays as it is.
        if (this.birthdate == null)
            this.birthdate = another.getBirthdate();
        if (this.baseGoal <= 0)
            this.baseGoal = another.getBaseGoal();
        if (this.stretchGoal <= 0)
            this.stretchGoal = another.getStretchGoal();
    }

    public void setBaseGoal(int baseGoal) {
        this.baseGoal = baseGoal;
    }

    public void setNotifyingComments(boolean notifyingComments) {
        this.notifyingComments = notifyingComments;
    }

    public void setNotifyingFriendRequests(boolean notifyingFriendRequests) {
        this.notifyingFriendRequests = notifyingFriendRequests;
    }

    public void setNotifyingLikes(boolean notifyingLikes) {
        this.notifyingLikes = notifyingLikes;
    }

    @Override
    public void setProfilePic(String profilePic) {
        this.profilePic = profilePic;
    }

    @JsonIgnore
    @Override
    public void setProfilePicSignature(String profilePicSignature) {
        this.profilePicSignature = profilePicSignature;
    }

    @Override
    public void setProfilePicFileType(String profilePicFileType) {
        this.profilePicFileType = profilePicFileType;
    }

    public void setStretchGoal(int stretchGoal) {
        this.stretchGoal = stretchGoal;
    }

    /**
     * Every setter writes straight into the single User created by the constructor and returns the
     * builder for chaining. build returns that same object, so setters called after build still
     * change it.
     */
    public static class Builder {
        private User user;

        public Builder() {
            user = new User();
        }

        /**
         * Copies every field from other, including profilePicFileType, which serialization drops.
         * Values are copied by reference, so the two users share the same friends array.
         */
        public Builder(User other) {
            this();

            setId(other.getId());
            setName(other.getName());
            setUsername(other.getUsername());
            setEmail(other.getEmail());
            setGender(other.getGender());
            setCharity(other.getCharity());
            setDeviceId(other.getDeviceId());

            setWeightLbs(other.getWeightLbs());
            setHeightFeet(other.getHeightFeet());
            setHeightInches(other.getHeightInches());

            setBirthdate(other.getBirthdate());

            setBaseGoal(other.getBaseGoal());
            setStretchGoal(other.getStretchGoal());
            setCharityPoints(other.getCharityPoints());

            setFriends(other.getFriends());

            setNotifyingFriendRequests(other.isNotifyingFriendRequests());
            setNotifyingComments(other.isNotifyingComments());
            setNotifyingLikes(other.isNotifyingLikes());

            setProfilePic(other.getProfilePic());
            setProfilePicFileType(other.getProfilePicFileType());
            setProfilePicSignature(other.getProfilePicSignature());
        }

        public User build() {
            return user;
        }

        public Builder setBaseGoal(int baseGoal) {
            this.user.baseGoal = baseGoal;
            return this;
        }

        public Builder setBirthdate(String birthdate) {
            this.user.birthdate = birthdate;
            return this;
        }

        public Builder setCharity(String charity) {
            this.user.charity = charity;
            return this;
        }

        public Builder setCharityPoints(int charityPoints) {
            this.user.charityPoints = charityPoints;
            return this;
        }

        public Builder setDeviceId(String deviceId) {
            this.user.deviceId = deviceId;
            return this;
        }

        public Builder setEmail(String email) {
            this.user.email = email;
            return this;
        }

        public Builder setFriends(String[] friends) {
            this.user.friends = friends;
            return this;
        }

        public Builder setGender(String gender) {
            this.user.gender = gender;
            return this;
        }

        public Builder setHeightFeet(int heightFeet) {
            this.user.heightFeet = heightFeet;
            return this;
        }

        public Builder setHeightInches(int heightInches) {
            this.user.heightInches = heightInches;
            return this;
        }

        public Builder setId(String id) {
            this.user.id = id;
            return this;
        }

        public Builder setName(String name) {
            this.user.name = name;
            return this;
        }

        public Builder setNotifyingComments(boolean notifyingComments) {
            this.user.notifyingComments = notifyingComments;
            return this;
        }

        public Builder setNotifyingFriendRequests(boolean notifyingFriendRequests) {
            this.user.notifyingFriendRequests = notifyingFriendRequests;
            return this;
        }

        public Builder setNotifyingLikes(boolean notifyingLikes) {
            this.user.notifyingLikes = notifyingLikes;
            return this;
        }

        public Builder setProfilePic(String profilePic) {
            this.user.profilePic = profilePic;
            return this;
        }

        public Builder setProfilePicFileType(String profilePicFileType) {
            this.user.profilePicFileType = profilePicFileType;
            return this;
        }

        public Builder setProfilePicSignature(String profilePicSignature) {
            this.user.profilePicSignature = profilePicSignature;
            return this;
        }

        public Builder setStretchGoal(int stretchGoal) {
            this.user.stretchGoal = stretchGoal;
            return this;
        }

        public Builder setUsername(String username) {
            this.user.username = username;
            return this;
        }

        public Builder setWeightLbs(int weightLbs) {
            this.user.weightLbs = weightLbs;
            return this;
        }
    }
}
