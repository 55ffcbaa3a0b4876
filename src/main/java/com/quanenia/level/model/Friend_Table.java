/*
 * Lists the twelve columns of the `Friend` table as static property constants and resolves a
 * column name to its constant. getAllColumnProperties and the lookup in getProperty, also reached
 * through PROPERTY_CONVERTER, cover the same twelve columns that Friend_Adapter binds and reads.
 */
package com.quanenia.level.model;

import com.raizlabs.android.dbflow.d.a_2;
import com.raizlabs.android.dbflow.e.c_2;
import com.raizlabs.android.dbflow.e.a.a.d_2;
import com.raizlabs.android.dbflow.e.a.a.e_2;
import com.raizlabs.android.dbflow.e.a.a.g_2;

public final class Friend_Table {
  /**
   * Text and flag columns are declared as g_2 typed by String or Boolean and integer columns as
   * e_2; the flags are still stored as INTEGER 1 or 0 by Friend_Adapter.
   */
  public static final g_2<String> username = new g_2<>(Friend.class, "username");

  public static final g_2<String> name = new g_2<>(Friend.class, "name");

  public static final e_2 dailyGoalPercent = new e_2(Friend.class, "dailyGoalPercent");

  public static final e_2 stretchGoalPercent = new e_2(Friend.class, "stretchGoalPercent");

  public static final e_2 baseGoal = new e_2(Friend.class, "baseGoal");

  public static final e_2 stretchGoal = new e_2(Friend.class, "stretchGoal");

  public static final e_2 numComments = new e_2(Friend.class, "numComments");

  public static final e_2 numLikes = new e_2(Friend.class, "numLikes");

  public static final g_2<Boolean> likedByUser = new g_2<>(Friend.class, "likedByUser");

  public static final g_2<Boolean> commentedByUser = new g_2<>(Friend.class, "commentedByUser");

  public static final g_2<String> profilePic = new g_2<>(Friend.class, "profilePic");

  public static final g_2<String> profilePicFileType = new g_2<>(Friend.class, "profilePicFileType");

  public static final d_2[] getAllColumnProperties() {
    // Builds a fresh array on each call, in the same order as the insert column list, so a caller
    // may change it without affecting other calls.
    return new d_2[]{
    username,name,dailyGoalPercent,stretchGoalPercent,baseGoal,stretchGoal,numComments,numLikes,likedByUser,commentedByUser,profilePic,profilePicFileType};
  }

  /**
   * fromName forwards to getProperty, so it throws on an unknown name as well.
   */
  public static final a_2.a_3 PROPERTY_CONVERTER = new a_2.a_3() {
    public d_2 fromName(String propertyStringName) {
      return getProperty(propertyStringName);
    }
  };

  public static com.raizlabs.android.dbflow.e.a.a.a_2 getProperty(String columnName) {
    // The cases compare the result of c_2.c against backtick-quoted names such as `username`, and
    // a Java string switch matches case-sensitively.
    columnName = c_2.c(columnName);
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
        // Reached for any other name, including a column of a different table.
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }
}
