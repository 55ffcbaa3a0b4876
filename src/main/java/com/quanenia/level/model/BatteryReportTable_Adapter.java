/*
 * Maps BatteryReportTable to the table `BatteryReportTable`: SQL text for creating and inserting,
 * binding the five fields to a statement or ContentValues, reading them back from a Cursor, and
 * the key clause on timestamp. The column order percentage, voltage, timestamp, timezone, recordId
 * is shared by the insert SQL and the bind positions, so they must change together. Both conflict
 * actions return a_2.REPLACE, in line with the INSERT OR REPLACE text.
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

public final class BatteryReportTable_Adapter extends i<BatteryReportTable> {
  public BatteryReportTable_Adapter(c_2 databaseDefinition, b_2 modelAdapters) {
    super(modelAdapters);
  }

  @Override
  public final String getTableName() {
    return "`BatteryReportTable`";
  }

  @Override
  public final String getInsertStatementQuery() {
    // Placeholders 1 to 5 follow the column list; bindToInsertStatement fills them at start+1 to
    // start+5 in the same order.
    return "INSERT OR REPLACE INTO `BatteryReportTable`(`percentage`,`voltage`,`timestamp`,`timezone`,`recordId`) VALUES (?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT OR REPLACE INTO `BatteryReportTable`(`percentage`,`voltage`,`timestamp`,`timezone`,`recordId`) VALUES (?,?,?,?,?)";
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
  public final void bindToInsertStatement(f_2 statement,
      BatteryReportTable model, int start) {
    // start shifts every position by the same amount. bindToStatement passes 0, so percentage
    // lands at 1 and recordId at 5.
    statement.a(start + 1, model.percentage);
    statement.a(start + 2, model.voltage);
    statement.a(start + 3, model.timestamp);
    // timezone is the only field that can be null. A null value goes through the one-argument a
    // call, so the column's placeholder is still filled.
    if (model.timezone != null) {
      statement.a(start + 4, model.timezone);
    } else {
      statement.a(start + 4);
    }
    statement.a(start + 5, model.recordId);
  }

  @Override
  public final String getCreationQuery() {
    // timestamp is the only key and no other column has a constraint. IF NOT EXISTS lets the
    // statement run again on an existing table.
    return "CREATE TABLE IF NOT EXISTS `BatteryReportTable`(`percentage` INTEGER,`voltage` INTEGER,`timestamp` INTEGER,`timezone` TEXT,`recordId` INTEGER, PRIMARY KEY(`timestamp`));";
  }

  @Override
  public final Class<BatteryReportTable> getModelClass() {
    return BatteryReportTable.class;
  }

  @Override
  public final d_2[] getAllColumnProperties() {
    return BatteryReportTable_Table.getAllColumnProperties();
  }

  @Override
  public final void bindToStatement(f_2 statement, BatteryReportTable model) {
    bindToInsertStatement(statement, model, 0);
  }

  @Override
  public final BatteryReportTable newInstance() {
    return new BatteryReportTable();
  }

  @Override
  public final com.raizlabs.android.dbflow.e.a.a.a_2 getProperty(String columnName) {
    return BatteryReportTable_Table.getProperty(columnName);
  }

  /**
   * Each column is looked up by name. A column missing from the cursor (index -1) or holding SQL
   * NULL gives 0 or null, so a cursor with only timestamp yields percentage 0, voltage 0, timezone
   * null and recordId 0.
   */
  @Override
  public final void loadFromCursor(Cursor cursor, BatteryReportTable model) {
    int index_percentage = cursor.getColumnIndex("percentage");
    if (index_percentage != -1 && !cursor.isNull(index_percentage)) {
      model.percentage = cursor.getInt(index_percentage);
    } else {
      model.percentage = 0;
    }
    int index_voltage = cursor.getColumnIndex("voltage");
    if (index_voltage != -1 && !cursor.isNull(index_voltage)) {
      model.voltage = cursor.getInt(index_voltage);
    } else {
      model.voltage = 0;
    }
    int index_timestamp = cursor.getColumnIndex("timestamp");
    if (index_timestamp != -1 && !cursor.isNull(index_timestamp)) {
      model.timestamp = cursor.getLong(index_timestamp);
    } else {
      model.timestamp = 0;
    }
    int index_timezone = cursor.getColumnIndex("timezone");
    if (index_timezone != -1 && !cursor.isNull(index_timezone)) {
      model.timezone = cursor.getString(index_timezone);
    } else {
      model.timezone = null;
    }
    int index_recordId = cursor.getColumnIndex("recordId");
    if (index_recordId != -1 && !cursor.isNull(index_recordId)) {
      model.recordId = cursor.getLong(index_recordId);
    } else {
      model.recordId = 0;
    }
  }

  @Override
  public final boolean exists(BatteryReportTable model, g_2 wrapper) {
    // The query is built from the primary condition clause, so existence is judged by timestamp
    // alone; true when the number returned by a(wrapper) is above zero.
    return new p(l.a(new d_2[]{})).a(BatteryReportTable.class).a(getPrimaryConditionClause(model)).a(wrapper) > 0;
  }

  @Override
  public final e_2 getPrimaryConditionClause(BatteryReportTable model) {
    // Only timestamp goes into the clause, so two readings with the same timestamp and different
    // recordId count as the same row.
    e_2 clause = e_2.h();
    clause.a(BatteryReportTable_Table.timestamp.a(model.timestamp));
    return clause;
  }

  @Override
  public final void bindToContentValues(ContentValues values,
      BatteryReportTable model) {
    bindToInsertValues(values, model);
  }

  /**
   * Column names come from the d() calls on BatteryReportTable_Table. A null timezone is written
   * with putNull, so the key is present with a null value rather than left out.
   */
  public final void bindToInsertValues(ContentValues values,
      BatteryReportTable model) {
    values.put(BatteryReportTable_Table.percentage.d(), model.percentage);
    values.put(BatteryReportTable_Table.voltage.d(), model.voltage);
    values.put(BatteryReportTable_Table.timestamp.d(), model.timestamp);
    if (model.timezone != null) {
      values.put(BatteryReportTable_Table.timezone.d(), model.timezone);
    } else {
      values.putNull(BatteryReportTable_Table.timezone.d());
    }
    values.put(BatteryReportTable_Table.recordId.d(), model.recordId);
  }
}
