/*
 * Maps UserHourActivity objects to and from the `UserHourActivity` SQLite table, keyed by the pair
 * activityDate and hour. bindToInsertStatement and bindToInsertValues write the four columns in
 * the order of the INSERT OR REPLACE query, and loadFromCursor reads them back by column name.
 * Column metadata and name lookup come from UserHourActivity_Table. The cachedSteps column is
 * taken from and stored into the static UserHourActivity.cachedSteps, so inserts save the current
 * shared value and loads overwrite it.
 */
package com.quanenia.level.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.a.a_2;
import com.raizlabs.android.dbflow.config.b_2;
import com.raizlabs.android.dbflow.config.c_2;
import com.raizlabs.android.dbflow.e.a.a.d_2;
import com.raizlabs.android.dbflow.e.a.e_2;
import com.raizlabs.android.dbflow.e.a.l;
import com.raizlabs.android.dbflow.e.a.p;
import com.raizlabs.android.dbflow.f.h;
import com.raizlabs.android.dbflow.f.b.f_2;
import com.raizlabs.android.dbflow.f.b.g_2;
import com.raizlabs.android.dbflow.f.i;
import com.quanenia.level.model.converter.LongSetConverter;

public final class UserHourActivity_Adapter extends i<UserHourActivity> {

  /**
   * Converts cachedSteps to the text kept in the TEXT column and back; this single instance serves
   * all calls on the adapter.
   */
  private final LongSetConverter typeConverterLongSetConverter = new LongSetConverter();

  /**
   * Only flowManager reaches the superclass; holder is ignored.
   */
  public UserHourActivity_Adapter(c_2 holder, b_2 flowManager) {
    super(flowManager);
  }

  @Override
  public final d_2[] getAllColumnProperties() {
    return UserHourActivity_Table.getAllColumnProperties();
  }

  @Override
  public final void bindToInsertStatement(f_2 statement, UserHourActivity model, int start) {
    // Positions start+1 to start+4 must follow the column list of the insert query; with start 0
    // that is placeholders 1 to 4.
    statement.a(start + 1, model.activityDate);

    statement.a(start + 2, model.hour);

    statement.a(start + 3, model.steps);

    // cachedSteps is a static field shared by all instances
    String refcachedSteps = null;
    // Conversion is skipped for a null shared set, and a null converter result is handled by the
    // same branch below.
    if (UserHourActivity.cachedSteps != null) {
      refcachedSteps = typeConverterLongSetConverter.getDBValue(UserHourActivity.cachedSteps);
    }
    if (refcachedSteps != null) {
      statement.a(start + 4, refcachedSteps);
    } else {
      // The one-argument form fills position start+4 when no text value exists.
      statement.a(start + 4);
    }
  }

  @Override
  public final void bindToContentValues(ContentValues values, UserHourActivity model) {
    bindToInsertValues(values, model);
  }

  public final void bindToInsertValues(ContentValues values, UserHourActivity model) {
    // The keys are the column names from the table class, matching those loadFromCursor looks up.
    values.put(UserHourActivity_Table.activityDate.d(), model.activityDate);

    values.put(UserHourActivity_Table.hour.d(), model.hour);

    values.put(UserHourActivity_Table.steps.d(), model.steps);

    String refcachedSteps = null;
    if (UserHourActivity.cachedSteps != null) {
      refcachedSteps = typeConverterLongSetConverter.getDBValue(UserHourActivity.cachedSteps);
    }
    if (refcachedSteps != null) {
      values.put(UserHourActivity_Table.cachedSteps.d(), refcachedSteps);
    } else {
      // An explicit SQL NULL here comes back from loadFromCursor as a null shared value.
      values.putNull(UserHourActivity_Table.cachedSteps.d());
    }
  }

  public final void bindToStatement(f_2 statement, UserHourActivity model) {
    // With offset 0 the values land at positions 1 to 4.
    int start = 0;
    bindToInsertStatement(statement, model, start);
  }

  @Override
  public final boolean exists(UserHourActivity model, g_2 wrapper) {
    // Keyed by getPrimaryConditionClause, so only activityDate and hour matter; steps and
    // cachedSteps are not compared.
    return new p(l.a()).a(UserHourActivity.class).a(getPrimaryConditionClause(model)).a(wrapper) > 0;
  }

  @Override
  public final String getCreationQuery() {
    // One row per date and hour: saving activityDate D with hour 14 twice leaves one row with the
    // second save's values.
    return "CREATE TABLE IF NOT EXISTS `UserHourActivity`(`activityDate` INTEGER,`hour` INTEGER,`steps` INTEGER,`cachedSteps` TEXT, PRIMARY KEY(`activityDate`,`hour`));";
  }

  @Override
  public final a_2 getUpdateOnConflictAction() {
    return a_2.REPLACE;
  }

  @Override
  public final String getInsertStatementQuery() {
    // REPLACE matches both conflict-action methods, so a duplicate key replaces the existing row
    // rather than failing.
    return "INSERT OR REPLACE INTO `UserHourActivity`(`activityDate`,`hour`,`steps`,`cachedSteps`) VALUES (?,?,?,?)";
  }

  @Override
  public final a_2 getInsertOnConflictAction() {
    return a_2.REPLACE;
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Same text as getInsertStatementQuery; changing columns means editing both strings, the
    // creation query and bindToInsertStatement together.
    return "INSERT OR REPLACE INTO `UserHourActivity`(`activityDate`,`hour`,`steps`,`cachedSteps`) VALUES (?,?,?,?)";
  }

  @Override
  public final void loadFromCursor(Cursor cursor, UserHourActivity model) {
    int index_activityDate = cursor.getColumnIndex("activityDate");
    // A column absent from the cursor gives index -1, and it and an SQL NULL both give 0; a cursor
    // with only steps leaves activityDate and hour at 0.
    if (index_activityDate != -1 && !cursor.isNull(index_activityDate)) {
      model.activityDate = cursor.getLong(index_activityDate);
    } else {
      model.activityDate = 0;
    }

    int index_hour = cursor.getColumnIndex("hour");
    if (index_hour != -1 && !cursor.isNull(index_hour)) {
      model.hour = cursor.getInt(index_hour);
    } else {
      model.hour = 0;
    }

    int index_steps = cursor.getColumnIndex("steps");
    if (index_steps != -1 && !cursor.isNull(index_steps)) {
      model.steps = cursor.getInt(index_steps);
    } else {
      model.steps = 0;
    }

    int index_cachedSteps = cursor.getColumnIndex("cachedSteps");
    if (index_cachedSteps != -1 && !cursor.isNull(index_cachedSteps)) {
      // Assigning the static field means the last row loaded sets the value for all instances and
      // for the next insert.
      UserHourActivity.cachedSteps = typeConverterLongSetConverter.getModelValue(cursor.getString(index_cachedSteps));
    } else {
      UserHourActivity.cachedSteps = null;
    }
  }

  @Override
  public final e_2 getPrimaryConditionClause(UserHourActivity model) {
    // Adds both key columns, mirroring PRIMARY KEY(`activityDate`,`hour`) in the creation query.
    e_2 clause = e_2.h();
    clause.a(UserHourActivity_Table.activityDate.a(model.activityDate));
    clause.a(UserHourActivity_Table.hour.a(model.hour));
    return clause;
  }

  @Override
  public final com.raizlabs.android.dbflow.e.a.a.a_2 getProperty(String columnName) {
    return UserHourActivity_Table.getProperty(columnName);
  }

  @Override
  public final String getTableName() {
    // Backtick-quoted like the table name in the SQL strings above.
    return "`UserHourActivity`";
  }

  @Override
  public final Class<UserHourActivity> getModelClass() {
    return UserHourActivity.class;
  }

  @Override
  public final UserHourActivity newInstance() {
    // Fields hold Java defaults until loadFromCursor sets them.
    return new UserHourActivity();
  }
}
