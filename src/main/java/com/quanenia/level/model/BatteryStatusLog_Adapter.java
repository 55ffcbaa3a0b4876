/*
 * Maps BatteryStatusLog to the table `BatteryStatusLog`: SQL text for creating and inserting,
 * binding the five fields to a statement or ContentValues, reading them back from a Cursor, and
 * the key clause on timestamp. The column order id, username, temperature, voltage, timestamp
 * differs from the JSON constructor's order but is shared by the insert SQL, the bind positions
 * and the creation query, so these must change together. Both conflict actions return a_2.REPLACE,
 * in line with the INSERT OR REPLACE text.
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

public final class BatteryStatusLog_Adapter extends i<BatteryStatusLog> {
  public BatteryStatusLog_Adapter(c_2 databaseDefinition, b_2 modelAdapters) {
    super(modelAdapters);
  }

  @Override
  public final String getTableName() {
    return "`BatteryStatusLog`";
  }

  @Override
  public final String getInsertStatementQuery() {
    // Placeholders 1 to 5 follow the column list; bindToInsertStatement fills them at start+1 to
    // start+5 in the same order.
    return "INSERT OR REPLACE INTO `BatteryStatusLog`(`id`,`username`,`temperature`,`voltage`,`timestamp`) VALUES (?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT OR REPLACE INTO `BatteryStatusLog`(`id`,`username`,`temperature`,`voltage`,`timestamp`) VALUES (?,?,?,?,?)";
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
  public final void bindToInsertStatement(f_2 statement, BatteryStatusLog model,
      int start) {
    // id and username are the only fields that can be null. A null value goes through the
    // one-argument a call, so each placeholder is still filled.
    if (model.id != null) {
      statement.a(start + 1, model.id);
    } else {
      statement.a(start + 1);
    }
    if (model.username != null) {
      statement.a(start + 2, model.username);
    } else {
      statement.a(start + 2);
    }
    statement.a(start + 3, model.temperature);
    // voltage is a float and goes into the REAL column declared by the creation query.
    statement.a(start + 4, model.voltage);
    statement.a(start + 5, model.timestamp);
  }

  @Override
  public final String getCreationQuery() {
    // timestamp is the only key and no other column has a constraint. IF NOT EXISTS lets the
    // statement run again on an existing table.
    return "CREATE TABLE IF NOT EXISTS `BatteryStatusLog`(`id` TEXT,`username` TEXT,`temperature` INTEGER,`voltage` REAL,`timestamp` INTEGER, PRIMARY KEY(`timestamp`));";
  }

  @Override
  public final Class<BatteryStatusLog> getModelClass() {
    return BatteryStatusLog.class;
  }

  @Override
  public final d_2[] getAllColumnProperties() {
    return BatteryStatusLog_Table.getAllColumnProperties();
  }

  @Override
  public final void bindToStatement(f_2 statement, BatteryStatusLog model) {
    // Passing 0 puts id at position 1 and timestamp at 5.
    bindToInsertStatement(statement, model, 0);
  }

  @Override
  public final BatteryStatusLog newInstance() {
    return new BatteryStatusLog();
  }

  @Override
  public final com.raizlabs.android.dbflow.e.a.a.a_2 getProperty(String columnName) {
    return BatteryStatusLog_Table.getProperty(columnName);
  }

  /**
   * Each column is looked up by name. A column missing from the cursor (index -1) or holding SQL
   * NULL gives null for the strings and 0 for the numbers, so a cursor without voltage yields
   * voltage 0.
   */
  @Override
  public final void loadFromCursor(Cursor cursor, BatteryStatusLog model) {
    int index_id = cursor.getColumnIndex("id");
    if (index_id != -1 && !cursor.isNull(index_id)) {
      model.id = cursor.getString(index_id);
    } else {
      model.id = null;
    }
    int index_username = cursor.getColumnIndex("username");
    if (index_username != -1 && !cursor.isNull(index_username)) {
      model.username = cursor.getString(index_username);
    } else {
      model.username = null;
    }
    int index_temperature = cursor.getColumnIndex("temperature");
    if (index_temperature != -1 && !cursor.isNull(index_temperature)) {
      model.temperature = cursor.getInt(index_temperature);
    } else {
      model.temperature = 0;
    }
    int index_voltage = cursor.getColumnIndex("voltage");
    if (index_voltage != -1 && !cursor.isNull(index_voltage)) {
      model.voltage = cursor.getFloat(index_voltage);
    } else {
      model.voltage = 0;
    }
    int index_timestamp = cursor.getColumnIndex("timestamp");
    if (index_timestamp != -1 && !cursor.isNull(index_timestamp)) {
      model.timestamp = cursor.getLong(index_timestamp);
    } else {
      model.timestamp = 0;
    }
  }

  @Override
  public final boolean exists(BatteryStatusLog model, g_2 wrapper) {
    // The query is built from the primary condition clause, so existence is judged by timestamp
    // alone; true when the number returned by a(wrapper) is above zero.
    return new p(l.a(new d_2[]{})).a(BatteryStatusLog.class).a(getPrimaryConditionClause(model)).a(wrapper) > 0;
  }

  @Override
  public final e_2 getPrimaryConditionClause(BatteryStatusLog model) {
    // Only timestamp goes into the clause, so two entries with the same timestamp but different id
    // or username count as the same row.
    e_2 clause = e_2.h();
    clause.a(BatteryStatusLog_Table.timestamp.a(model.timestamp));
    return clause;
  }

  @Override
  public final void bindToContentValues(ContentValues values,
      BatteryStatusLog model) {
    bindToInsertValues(values, model);
  }

  /**
   * Column names come from the d() calls on BatteryStatusLog_Table. A null id or username is
   * written with putNull, so the key is present with a null value rather than left out.
   */
  public final void bindToInsertValues(ContentValues values, BatteryStatusLog model) {
    if (model.id != null) {
      values.put(BatteryStatusLog_Table.id.d(), model.id);
    } else {
      values.putNull(BatteryStatusLog_Table.id.d());
    }
    if (model.username != null) {
      values.put(BatteryStatusLog_Table.username.d(), model.username);
    } else {
      values.putNull(BatteryStatusLog_Table.username.d());
    }
    values.put(BatteryStatusLog_Table.temperature.d(), model.temperature);
    values.put(BatteryStatusLog_Table.voltage.d(), model.voltage);
    values.put(BatteryStatusLog_Table.timestamp.d(), model.timestamp);
  }
}
