package com.quanenia.level.model;

import com.raizlabs.android.dbflow.d.a_2;
import com.raizlabs.android.dbflow.e.c_2;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

/**
 * Column handles for the Friend table, one for each column, in creation order.
 */
public final class Friend_Table {
  public static final Property<String> username = new Property<>(Friend.class, "username");

  public static final Property<String> name = new Property<>(Friend.class, "name");

  public static final IntProperty dailyGoalPercent = new IntProperty(Friend.class, "dailyGoalPercent");

  public static final IntProperty stretchGoalPercent = new IntProperty(Friend.class, "stretchGoalPercent");

  public static final IntProperty baseGoal = new IntProperty(Friend.class, "baseGoal");

  public static final IntProperty stretchGoal = new IntProperty(Friend.class, "stretchGoal");

  public static final IntProperty numComments = new IntProperty(Friend.class, "numComments");

  public static final IntProperty numLikes = new IntProperty(Friend.class, "numLikes");

  /**
   * These flags are typed Boolean here, but the adapter stores them as INTEGER 1 or 0.
   */
  public static final Property<Boolean> likedByUser = new Property<>(Friend.class, "likedByUser");

  public static final Property<Boolean> commentedByUser = new Property<>(Friend.class, "commentedByUser");

  public static final Property<String> profilePic = new Property<>(Friend.class, "profilePic");

  public static final Property<String> profilePicFileType = new Property<>(Friend.class, "profilePicFileType");

  /**
   * Each call returns a new array, in the same order as the columns of the insert query.
   */
  public static final IProperty[] getAllColumnProperties() {
    return new IProperty[]{
    username,name,dailyGoalPercent,stretchGoalPercent,baseGoal,stretchGoal,numComments,numLikes,likedByUser,commentedByUser,profilePic,profilePicFileType};
  }

  /**
   * Name lookup goes through getProperty, so an unknown name throws here as well.
   */
  public static final a_2.a_3 PROPERTY_CONVERTER = new a_2.a_3() {
    public IProperty fromName(String propertyStringName) {
      return getProperty(propertyStringName);
    }
  };

  public static BaseProperty getProperty(String columnName) {
    columnName = c_2.c(columnName);
    // The normalized name is compared exactly against backtick-quoted column names. Any name not
    // listed throws IllegalArgumentException.
    switch (columnName) {
      case "`username`": {
        return username;
      }
      case "`name`": {
        return name;
      }
      case "`dailyGoalPercent`": {
        return dailyGoalPercent;
      }
      case "`stretchGoalPercent`": {
        return stretchGoalPercent;
      }
      case "`baseGoal`": {
        return baseGoal;
      }
      case "`stretchGoal`": {
        return stretchGoal;
      }
      case "`numComments`": {
        return numComments;
      }
      case "`numLikes`": {
        return numLikes;
      }
      case "`likedByUser`": {
        return likedByUser;
      }
      case "`commentedByUser`": {
        return commentedByUser;
      }
      case "`profilePic`": {
        return profilePic;
      }
      case "`profilePicFileType`": {
        return profilePicFileType;
      }
      default:
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }
}
