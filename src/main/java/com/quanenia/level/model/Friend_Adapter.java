/*
 * Maps the Friend model to the SQLite table `Friend`, keyed by username. Writes go through
 * bindToInsertValues or bindToInsertStatement, which both walk the same twelve columns in the
 * order of getInsertStatementQuery, and reads go through loadFromCursor, which overwrites every
 * field of the Friend it is given. The insert queries use INSERT OR REPLACE and both conflict
 * actions return REPLACE, so writing a Friend whose username already exists overwrites that row.
 * exists and getPrimaryConditionClause identify a row by username alone.
 */
package com.quanenia.level.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.a.a_2;
import com.raizlabs.android.dbflow.config.b_2;
import com.raizlabs.android.dbflow.config.c_2;
import com.raizlabs.android.dbflow.e.a.l;
import com.raizlabs.android.dbflow.e.a.n;
import com.raizlabs.android.dbflow.e.a.p;
import com.raizlabs.android.dbflow.e.a.e_2;
import com.raizlabs.android.dbflow.e.a.a.d_2;
import com.raizlabs.android.dbflow.f.i;
import com.raizlabs.android.dbflow.f.b.f_2;
import com.raizlabs.android.dbflow.f.b.g_2;

public final class Friend_Adapter extends i<Friend> {
  public Friend_Adapter(c_2 databaseHolder, b_2 flowManager) {
    super(flowManager);
  }

  @Override
  public final Class<Friend> getModelClass() {
    return Friend.class;
  }

  @Override
  public final com.raizlabs.android.dbflow.e.a.a.a_2 getProperty(String columnName) {
    // Delegates to Friend_Table, which throws IllegalArgumentException for any name outside the
    // twelve columns.
    return Friend_Table.getProperty(columnName);
  }

  @Override
  public final d_2[] getAllColumnProperties() {
    return Friend_Table.getAllColumnProperties();
  }

  @Override
  public final String getTableName() {
    // Returned with backticks, matching the quoting used in the SQL strings below.
    return "`Friend`";
  }

  @Override
  public final Friend newInstance() {
    return new Friend();
  }

  @Override
  public final a_2 getUpdateOnConflictAction() {
    return a_2.REPLACE;
  }

  @Override
  public final a_2 getInsertOnConflictAction() {
    return a_2.REPLACE;
  }

  @Override
  public final void bindToContentValues(ContentValues contentValues, Friend model) {
    // Uses the same binding as inserts, so ContentValues built here always include username, the
    // primary key.
    bindToInsertValues(contentValues, model);
  }

  /**
   * A null string field is written as SQL NULL with putNull, integer fields are put as they are,
   * and the two flags become 1 or 0, for example likedByUser true stores 1.
   */
  public final void bindToInsertValues(ContentValues contentValues, Friend model) {
    if (model.username != null) {
      contentValues.put(Friend_Table.username.d(), model.username);
    } else {
      contentValues.putNull(Friend_Table.username.d());
    }

    if (model.name != null) {
      contentValues.put(Friend_Table.name.d(), model.name);
    } else {
      contentValues.putNull(Friend_Table.name.d());
    }

    contentValues.put(Friend_Table.dailyGoalPercent.d(), model.dailyGoalPercent);
    contentValues.put(Friend_Table.stretchGoalPercent.d(), model.stretchGoalPercent);
    contentValues.put(Friend_Table.baseGoal.d(), model.baseGoal);
    contentValues.put(Friend_Table.stretchGoal.d(), model.stretchGoal);
    contentValues.put(Friend_Table.numComments.d(), model.numComments);
    contentValues.put(Friend_Table.numLikes.d(), model.numLikes);
    contentValues.put(Friend_Table.likedByUser.d(), model.likedByUser ? 1 : 0);
    contentValues.put(Friend_Table.commentedByUser.d(), model.commentedByUser ? 1 : 0);
    if (model.profilePic != null) {
      contentValues.put(Friend_Table.profilePic.d(), model.profilePic);
    } else {
      contentValues.putNull(Friend_Table.profilePic.d());
    }

    if (model.profilePicFileType != null) {
      contentValues.put(Friend_Table.profilePicFileType.d(), model.profilePicFileType);
    } else {
      contentValues.putNull(Friend_Table.profilePicFileType.d());
    }
  }

  @Override
  public final void bindToStatement(f_2 statement, Friend model) {
    // Start offset 0 puts username at position 1, the first placeholder.
    bindToInsertStatement(statement, model, 0);
  }

  /**
   * Positions run from start+1 to start+12 and must follow the column list of
   * getInsertStatementQuery; reordering one without the other sends values into the wrong columns.
   * With start 3, for example, username goes to 4 and profilePicFileType to 15. A null string
   * field takes the single-argument form at its position instead of a value.
   */
  @Override
  public final void bindToInsertStatement(f_2 statement, Friend model, int start) {
    if (model.username != null) {
      statement.a(start + 1, model.username);
    } else {
      statement.a(start + 1);
    }

    if (model.name != null) {
      statement.a(start + 2, model.name);
    } else {
      statement.a(start + 2);
    }

    statement.a(start + 3, model.dailyGoalPercent);
    statement.a(start + 4, model.stretchGoalPercent);
    statement.a(start + 5, model.baseGoal);
    statement.a(start + 6, model.stretchGoal);
    statement.a(start + 7, model.numComments);
    statement.a(start + 8, model.numLikes);
    statement.a(start + 9, model.likedByUser ? 1 : 0);
    statement.a(start + 10, model.commentedByUser ? 1 : 0);
    if (model.profilePic != null) {
      statement.a(start + 11, model.profilePic);
    } else {
      statement.a(start + 11);
    }
    if (model.profilePicFileType != null) {
      statement.a(start + 12, model.profilePicFileType);
    } else {
      statement.a(start + 12);
    }
  }

  @Override
  public final boolean exists(Friend model, g_2 wrapper) {
    // True when the query built from getPrimaryConditionClause yields more than zero; since the
    // match is on username only, a stored row with the same username but different other values
    // still counts as existing.
    return new p(l.a(new d_2[0])).a(Friend.class).a(new n[]{getPrimaryConditionClause(model)}).a(wrapper) > 0;
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS leaves a table that is already present untouched, so editing the columns here
    // does not change the table in an existing database; username is the primary key.
    return "CREATE TABLE IF NOT EXISTS `Friend`(`username` TEXT,`name` TEXT,`dailyGoalPercent` INTEGER,`stretchGoalPercent` INTEGER,`baseGoal` INTEGER,`stretchGoal` INTEGER,`numComments` INTEGER,`numLikes` INTEGER,`likedByUser` INTEGER,`commentedByUser` INTEGER,`profilePic` TEXT,`profilePicFileType` TEXT, PRIMARY KEY(`username`));";
  }

  @Override
  public final e_2 getPrimaryConditionClause(Friend model) {
    // The row is identified by username alone, matching PRIMARY KEY(`username`) in
    // getCreationQuery.
    e_2 conditionGroup = e_2.h();
    conditionGroup.a(Friend_Table.username.a(model.username));
    return conditionGroup;
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Same text as getInsertStatementQuery; both depend on bindToInsertStatement binding twelve
    // values in this column order.
    return "INSERT OR REPLACE INTO `Friend`(`username`,`name`,`dailyGoalPercent`,`stretchGoalPercent`,`baseGoal`,`stretchGoal`,`numComments`,`numLikes`,`likedByUser`,`commentedByUser`,`profilePic`,`profilePicFileType`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT OR REPLACE INTO `Friend`(`username`,`name`,`dailyGoalPercent`,`stretchGoalPercent`,`baseGoal`,`stretchGoal`,`numComments`,`numLikes`,`likedByUser`,`commentedByUser`,`profilePic`,`profilePicFileType`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final void loadFromCursor(Cursor cursor, Friend model) {
    // getColumnIndex returns -1 when the cursor lacks the column, and that case or a SQL NULL sets
    // the field to its default of null, 0 or false, so loading from a narrower projection
    // overwrites earlier values in the model with those defaults.
    int index_username = cursor.getColumnIndex("username");
    if (index_username != -1 && !cursor.isNull(index_username)) {
      model.username = cursor.getString(index_username);
    } else {
      model.username = null;
    }

    int index_name = cursor.getColumnIndex("name");
    if (index_name != -1 && !cursor.isNull(index_name)) {
      model.name = cursor.getString(index_name);
    } else {
      model.name = null;
    }

    int index_dailyGoalPercent = cursor.getColumnIndex("dailyGoalPercent");
    if (index_dailyGoalPercent != -1 && !cursor.isNull(index_dailyGoalPercent)) {
      model.dailyGoalPercent = cursor.getInt(index_dailyGoalPercent);
    } else {
      model.dailyGoalPercent = 0;
    }

    int index_stretchGoalPercent = cursor.getColumnIndex("stretchGoalPercent");
    if (index_stretchGoalPercent != -1 && !cursor.isNull(index_stretchGoalPercent)) {
      model.stretchGoalPercent = cursor.getInt(index_stretchGoalPercent);
    } else {
      model.stretchGoalPercent = 0;
    }

    int index_baseGoal = cursor.getColumnIndex("baseGoal");
    if (index_baseGoal != -1 && !cursor.isNull(index_baseGoal)) {
      model.baseGoal = cursor.getInt(index_baseGoal);
    } else {
      model.baseGoal = 0;
    }

    int index_stretchGoal = cursor.getColumnIndex("stretchGoal");
    if (index_stretchGoal != -1 && !cursor.isNull(index_stretchGoal)) {
      model.stretchGoal = cursor.getInt(index_stretchGoal);
    } else {
      model.stretchGoal = 0;
    }

    int index_numComments = cursor.getColumnIndex("numComments");
    if (index_numComments != -1 && !cursor.isNull(index_numComments)) {
      model.numComments = cursor.getInt(index_numComments);
    } else {
      model.numComments = 0;
    }

    int index_numLikes = cursor.getColumnIndex("numLikes");
    if (index_numLikes != -1 && !cursor.isNull(index_numLikes)) {
      model.numLikes = cursor.getInt(index_numLikes);
    } else {
      model.numLikes = 0;
    }

    int index_likedByUser = cursor.getColumnIndex("likedByUser");
    if (index_likedByUser != -1 && !cursor.isNull(index_likedByUser)) {
      // Only a stored 1 reads back as true; 0 or any other integer gives false, for example 2
      // loads as false.
      model.likedByUser = cursor.getInt(index_likedByUser) == 1;
    } else {
      model.likedByUser = false;
    }

    int index_commentedByUser = cursor.getColumnIndex("commentedByUser");
    if (index_commentedByUser != -1 && !cursor.isNull(index_commentedByUser)) {
      model.commentedByUser = cursor.getInt(index_commentedByUser) == 1;
    } else {
      model.commentedByUser = false;
    }

    int index_profilePic = cursor.getColumnIndex("profilePic");
    if (index_profilePic != -1 && !cursor.isNull(index_profilePic)) {
      model.profilePic = cursor.getString(index_profilePic);
    } else {
      model.profilePic = null;
    }

    int index_profilePicFileType = cursor.getColumnIndex("profilePicFileType");
    if (index_profilePicFileType != -1 && !cursor.isNull(index_profilePicFileType)) {
      model.profilePicFileType = cursor.getString(index_profilePicFileType);
    } else {
      model.profilePicFileType = null;
    }
  }
}
