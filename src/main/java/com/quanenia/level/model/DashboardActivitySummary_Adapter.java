/*
 * Maps DashboardActivitySummary to and from its SQLite table. The bind methods write the nine
 * fields in one fixed column order, and loadFromCursor reads them back by column name.
 * activityDate is the primary key, so one row exists per date. Insert and update both replace on
 * conflict, so saving a summary for a date already stored overwrites that row. cachedSteps is
 * stored as the string LongSetConverter produces and is turned back into a set on load.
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
import com.raizlabs.android.dbflow.f.b.f_2;
import com.raizlabs.android.dbflow.f.b.g_2;
import com.raizlabs.android.dbflow.f.i;
import com.quanenia.level.model.converter.LongSetConverter;

/**
 * This is used to convert the {@link DashboardActivitySummary} into the SQLite table.
 * It will map the class variables to the SQLite columns and set the variables.
 */
public final class DashboardActivitySummary_Adapter extends i<DashboardActivitySummary> {
  /**
   * One converter instance per adapter, used by both bind methods and by loadFromCursor.
   */
  private final LongSetConverter longSetConverter = new LongSetConverter();

  public DashboardActivitySummary_Adapter(c_2 databaseHolder, b_2 holder) {
    super(holder);
  }

  @Override
  public final void bindToContentValues(ContentValues values, DashboardActivitySummary model) {
    // Reuses the insert-values path, so content values carry all nine columns, including the key.
    bindToInsertValues(values, model);
  }

  /**
   * The positions 1 to 9, offset by start, follow the column order of getCompiledStatementQuery.
   * With start 0, totalSteps goes to placeholder 1 and cachedSteps to 9. Reordering either side
   * without the other puts values in the wrong columns.
   */
  @Override
  public final void bindToInsertStatement(f_2 sqLiteStatement, DashboardActivitySummary model,
      int start) {
    sqLiteStatement.a(1 + start, model.totalSteps);
    sqLiteStatement.a(2 + start, model.totalDistance);
    sqLiteStatement.a(3 + start, model.totalCaloriesBurned);
    sqLiteStatement.a(4 + start, model.totalActiveTime);
    sqLiteStatement.a(5 + start, model.activityDate);
    // A null string takes the one-argument call instead of being passed as a value; id and
    // username below follow the same pattern.
    if (model.goalMet != null) {
      sqLiteStatement.a(6 + start, model.goalMet);
    } else {
      sqLiteStatement.a(6 + start);
    }
    if (model.id != null) {
      sqLiteStatement.a(7 + start, model.id);
    } else {
      sqLiteStatement.a(7 + start);
    }
    if (model.username != null) {
      sqLiteStatement.a(8 + start, model.username);
    } else {
      sqLiteStatement.a(8 + start);
    }
    // A null set and a null converted string both take the one-argument call. An empty set is
    // still passed through the converter.
    String refIdparentRelatedtimestamps = model.cachedSteps != null ? longSetConverter.getDBValue(model.cachedSteps) : null;
    if (refIdparentRelatedtimestamps != null) {
      sqLiteStatement.a(9 + start, refIdparentRelatedtimestamps);
    } else {
      sqLiteStatement.a(9 + start);
    }
  }

  @Override
  public final void bindToStatement(f_2 sqLiteStatement, DashboardActivitySummary model) {
    // Same binding as an insert, with no offset.
    bindToInsertStatement(sqLiteStatement, model, 0);
  }

  @Override
  public final void bindToInsertValues(ContentValues values, DashboardActivitySummary model) {
    // Column keys come from the Table's properties, so the names match those in the Table class.
    values.put(DashboardActivitySummary_Table.totalSteps.d(), model.totalSteps);
    values.put(DashboardActivitySummary_Table.totalDistance.d(), model.totalDistance);
    values.put(DashboardActivitySummary_Table.totalCaloriesBurned.d(), model.totalCaloriesBurned);
    values.put(DashboardActivitySummary_Table.totalActiveTime.d(), model.totalActiveTime);
    values.put(DashboardActivitySummary_Table.activityDate.d(), model.activityDate);
    if (model.goalMet != null) {
      values.put(DashboardActivitySummary_Table.goalMet.d(), model.goalMet);
    } else {
      values.putNull(DashboardActivitySummary_Table.goalMet.d());
    }
    if (model.id != null) {
      values.put(DashboardActivitySummary_Table.id.d(), model.id);
    } else {
      values.putNull(DashboardActivitySummary_Table.id.d());
    }
    if (model.username != null) {
      values.put(DashboardActivitySummary_Table.username.d(), model.username);
    } else {
      values.putNull(DashboardActivitySummary_Table.username.d());
    }
    String refIdparentRelatedtimestamps = model.cachedSteps != null ? longSetConverter.getDBValue(model.cachedSteps) : null;
    if (refIdparentRelatedtimestamps != null) {
      values.put(DashboardActivitySummary_Table.cachedSteps.d(), refIdparentRelatedtimestamps);
    } else {
      values.putNull(DashboardActivitySummary_Table.cachedSteps.d());
    }
  }

  /**
   * Reports true when the query over DashboardActivitySummary, limited by the activityDate clause,
   * returns a value above zero.
   */
  @Override
  public final boolean exists(DashboardActivitySummary model, g_2 wrapper) {
    return new p(l.a())
        .a(DashboardActivitySummary.class).a(getPrimaryConditionClause(model))
        .a(wrapper) > 0;
  }

  @Override
  public final e_2 getPrimaryConditionClause(
      DashboardActivitySummary model) {
    // Only activityDate forms the clause, matching PRIMARY KEY(activityDate). Two summaries with
    // the same date but different usernames or ids therefore address the same row.
    e_2 clause = e_2.h();
    clause.a(DashboardActivitySummary_Table.activityDate.a(model.activityDate));
    return clause;
  }

  @Override
  public final a_2 getInsertOnConflictAction() {
    // REPLACE here matches the INSERT OR REPLACE text of both statement queries.
    return a_2.REPLACE;
  }

  @Override
  public final a_2 getUpdateOnConflictAction() {
    return a_2.REPLACE;
  }

  @Override
  public final String getCompiledStatementQuery() {
    // The column order here must stay in step with bindToInsertStatement's positions.
    return "INSERT OR REPLACE INTO `DashboardActivitySummary`(`totalSteps`,`totalDistance`,`totalCaloriesBurned`,`totalActiveTime`,`activityDate`,`goalMet`,`id`,`username`,`cachedSteps`) VALUES (?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT OR REPLACE INTO `DashboardActivitySummary`(`totalSteps`,`totalDistance`,`totalCaloriesBurned`,`totalActiveTime`,`activityDate`,`goalMet`,`id`,`username`,`cachedSteps`) VALUES (?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final void loadFromCursor(Cursor cursor, DashboardActivitySummary model) {
    // Each column is found by name. If a column is missing (index -1) or holds NULL, numeric
    // fields become 0 and string fields become null.
    int index_totalSteps = cursor.getColumnIndex("totalSteps");
    if(index_totalSteps != -1 && !cursor.isNull(index_totalSteps)) {
      model.totalSteps = cursor.getInt(index_totalSteps);
    } else {
      model.totalSteps = 0;
    }
    int index_totalDistance = cursor.getColumnIndex("totalDistance");
    if(index_totalDistance != -1 && !cursor.isNull(index_totalDistance)) {
      model.totalDistance = cursor.getFloat(index_totalDistance);
    } else {
      model.totalDistance = 0;
    }
    int index_totalCaloriesBurned = cursor.getColumnIndex("totalCaloriesBurned");
    if(index_totalCaloriesBurned != -1 && !cursor.isNull(index_totalCaloriesBurned)) {
      model.totalCaloriesBurned = cursor.getFloat(index_totalCaloriesBurned);
    } else {
      model.totalCaloriesBurned = 0;
    }
    int index_totalActiveTime = cursor.getColumnIndex("totalActiveTime");
    if(index_totalActiveTime != -1 && !cursor.isNull(index_totalActiveTime)) {
      model.totalActiveTime = cursor.getInt(index_totalActiveTime);
    } else {
      model.totalActiveTime = 0;
    }
    int index_activityDate = cursor.getColumnIndex("activityDate");
    if(index_activityDate != -1 && !cursor.isNull(index_activityDate)) {
      model.activityDate = cursor.getLong(index_activityDate);
    } else {
      model.activityDate = 0;
    }
    int index_goalMet = cursor.getColumnIndex("goalMet");
    if(index_goalMet != -1 && !cursor.isNull(index_goalMet)) {
      model.goalMet = cursor.getString(index_goalMet);
    } else {
      model.goalMet = null;
    }
    int index_id = cursor.getColumnIndex("id");
    if(index_id != -1 && !cursor.isNull(index_id)) {
      model.id = cursor.getString(index_id);
    } else {
      model.id = null;
    }
    int index_username = cursor.getColumnIndex("username");
    if(index_username != -1 && !cursor.isNull(index_username)) {
      model.username = cursor.getString(index_username);
    } else {
      model.username = null;
    }
    // A NULL or missing column gives a null set. addSteps replaces it with an empty set before
    // use.
    int index_cachedSteps = cursor.getColumnIndex("cachedSteps");
    if(index_cachedSteps != -1 && !cursor.isNull(index_cachedSteps)) {
      model.cachedSteps = longSetConverter.getModelValue(cursor.getString(index_cachedSteps));
    } else {
      model.cachedSteps = null;
    }
  }

  @Override
  public final DashboardActivitySummary newInstance() {
    return new DashboardActivitySummary();
  }

  @Override
  public final com.raizlabs.android.dbflow.e.a.a.a_2 getProperty(String columnName) {
    // Unknown column names throw IllegalArgumentException from the Table's switch.
    return DashboardActivitySummary_Table.getProperty(columnName);
  }

  @Override
  public final d_2[] getAllColumnProperties() {
    return DashboardActivitySummary_Table.getAllColumnProperties();
  }

  @Override
  public final String getTableName() {
    return "`DashboardActivitySummary`";
  }

  @Override
  public final Class<DashboardActivitySummary> getModelClass() {
    return DashboardActivitySummary.class;
  }

  @Override
  public final String getCreationQuery() {
    // Declares activityDate as the only primary key column. cachedSteps is TEXT because the set is
    // stored in its converted string form.
    return "CREATE TABLE IF NOT EXISTS `DashboardActivitySummary`(`totalSteps` INTEGER,`totalDistance` REAL,`totalCaloriesBurned` REAL,`totalActiveTime` INTEGER,`activityDate` INTEGER,`goalMet` TEXT,`id` TEXT,`username` TEXT,`cachedSteps` TEXT, PRIMARY KEY(`activityDate`));";
  }

}
