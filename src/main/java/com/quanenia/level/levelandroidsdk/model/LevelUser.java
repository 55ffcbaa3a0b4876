/*
 * Holds a copy of a User's profile fields, taken once when built from it, with setters to fill in
 * or change them one at a time.
 */
package com.quanenia.level.levelandroidsdk.model;

import com.quanenia.level.levelandroidsdk.model.constants.Gender;
import com.quanenia.level.model.User;

import java.util.Date;

/**
 * The user's body data that step calculations need.
 */
public class LevelUser
{
    private Date birthdate;
    private int baseGoal;
    private Gender gender;
    /**
     * Height is kept in two parts: 5 ft 10 in is heightFeet 5 and heightInches 10, not 70 inches
     * in one field.
     */
    private int heightFeet;
    private int heightInches;
    private int stretchGoal;
    private String username;
    private int weightLbs;

    /**
     * Leaves every field zero or null until the setters are called.
     */
    public LevelUser() {}

    public LevelUser(User user)
    {
        // Each value is read from user at this moment; later changes to that User are not seen
        // here.
        this.birthdate = user.birthDateAsDate();
        this.baseGoal = user.getBaseGoal();
        this.gender = Gender.getByName(user.getGender());
        this.heightFeet = user.getHeightFeet();
        this.heightInches = user.getHeightInches();
        this.stretchGoal = user.getStretchGoal();
        this.username = user.getUsername();
        this.weightLbs = user.getWeightLbs();
    }

    public void setBirthdate(Date birthdate)
    {
        this.birthdate = birthdate;
    }

    public void setBaseGoal(int baseGoal)
    {
        this.baseGoal = baseGoal;
    }

    public Gender getGender()
    {
        return gender;
    }

    public void setGender(Gender gender)
    {
        this.gender = gender;
    }

    public int getHeightFeet()
    {
        return heightFeet;
    }

    public void setHeightFeet(int heightFeet)
    {
        this.heightFeet = heightFeet;
    }

    public int getHeightInches()
    {
        return heightInches;
    }

    public void setHeightInches(int heightInches)
    {
        this.heightInches = heightInches;
    }

    public void setStretchGoal(int stretchGoal)
    {
        this.stretchGoal = stretchGoal;
    }

    public void setUsername(String username)
    {
        this.username = username;
    }

    public int getWeightLbs()
    {
        return weightLbs;
    }

    public void setWeightLbs(int weightLbs)
    {
        this.weightLbs = weightLbs;
    }
}
