/*
 * Maps StepTable objects to and from the `StepTable` SQLite table. Writes go through
 * bindToInsertStatement or bindToInsertValues, and reads go through loadFromCursor. The eleven
 * columns run steps, mets, timestamp, timezone, caloriesBurned, activeTime, distance, recordId,
 * deviceTimestamp, originalTimestamp, isSynced. That differs from the field order in StepTable, so
 * the bind offsets follow the query strings. timestamp is the primary key used by
 * getPrimaryConditionClause and exists, and inserts replace any row with the same timestamp. The
 * transient isSynced flag is still persisted as 1 or 0, because the adapter reads the field
 * directly.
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
import com.raizlabs.android.dbflow.e.a.n;
import com.raizlabs.android.dbflow.e.a.p;
import com.raizlabs.android.dbflow.f.b.f_2;
import com.raizlabs.android.dbflow.f.b.g_2;
import com.raizlabs.android.dbflow.f.h;
import com.raizlabs.android.dbflow.f.i;

public final class StepTable_Adapter
  extends i<StepTable>
{
  public StepTable_Adapter(c_2 holder, b_2 definition) {
    super(definition);
  }
  
  @Override
  public final void bindToContentValues(ContentValues values, StepTable table) {
    // ContentValues writes share the insert mapping, so all eleven columns are put, including the
    // timestamp key.
    bindToInsertValues(values, table);
  }
  
  @Override
  public final void bindToInsertStatement(f_2 statement, StepTable table, int start) {
    // Each position is start plus the column's place in getInsertStatementQuery. With start 0,
    // recordId is 8 and deviceTimestamp is 9, following the query rather than the field order.
    // Only timezone can be null, so it alone has a branch.
    statement.a(start + 1, table.steps);
    statement.a(start + 2, table.mets);
    statement.a(start + 3, table.timestamp);
    if (table.timezone != null) {
      statement.a(start + 4, table.timezone);
    } else {
      statement.a(start + 4);
    }
    statement.a(start + 5, table.caloriesBurned);
    statement.a(start + 6, table.activeTime);
    statement.a(start + 7, table.distance);
    statement.a(start + 8, table.recordId);
    statement.a(start + 9, table.deviceTimestamp);
    statement.a(start + 10, table.originalTimestamp);
    // The boolean goes in as a long, 1 for true and 0 for false, matching the INTEGER column.
    statement.a(start + 11, table.isSynced ? 1L : 0L);
  }
  
  public final void bindToInsertValues(ContentValues values, StepTable table) {
    values.put(StepTable_Table.steps.d(), Integer.valueOf(table.steps));
    values.put(StepTable_Table.mets.d(), Double.valueOf(table.mets));
    values.put(StepTable_Table.timestamp.d(), Long.valueOf(table.timestamp));
    if (table.timezone != null) {
      values.put(StepTable_Table.timezone.d(), table.timezone);
    } else {
      // putNull keeps the timezone key present with a null value instead of dropping it.
      values.putNull(StepTable_Table.timezone.d());
    }
    values.put(StepTable_Table.caloriesBurned.d(), Double.valueOf(table.caloriesBurned));
    values.put(StepTable_Table.activeTime.d(), Integer.valueOf(table.activeTime));
    values.put(StepTable_Table.distance.d(), Double.valueOf(table.distance));
    values.put(StepTable_Table.recordId.d(), Long.valueOf(table.recordId));
    values.put(StepTable_Table.deviceTimestamp.d(), Long.valueOf(table.deviceTimestamp));
    values.put(StepTable_Table.originalTimestamp.d(), Long.valueOf(table.originalTimestamp));
    // Stored as Integer 1 or 0, the same encoding the statement path uses.
    values.put(StepTable_Table.isSynced.d(), Integer.valueOf(table.isSynced ? 1 : 0));
  }
  
  public final void bindToStatement(f_2 statement, StepTable table) {
    // Start 0 places steps at parameter 1 and isSynced at parameter 11.
    bindToInsertStatement(statement, table, 0);
  }
  
  @Override
  public final boolean exists(StepTable table, g_2 wrapper) {
    // Returns true only when the long from this chain, run with the timestamp clause and wrapper,
    // is greater than zero. No column other than timestamp is compared.
    return new p(l.a(new d_2[0])).a(StepTable.class).a(new n[] { getPrimaryConditionClause(table) }).a(wrapper) > 0L;
  }
  
  @Override
  public final d_2[] getAllColumnProperties() {
    return StepTable_Table.getAllColumnProperties();
  }
  
  @Override
  public final String getCompiledStatementQuery() {
    // OR REPLACE means that saving two records with timestamp 1000 leaves one row holding the
    // later values, which agrees with the REPLACE conflict actions below.
    return "INSERT OR REPLACE INTO `StepTable`(`steps`,`mets`,`timestamp`,`timezone`,`caloriesBurned`,`activeTime`,`distance`,`recordId`,`deviceTimestamp`,`originalTimestamp`,`isSynced`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
  }
  
  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS avoids an error when the table already exists. isSynced is an INTEGER column
    // and the double fields are REAL.
    return "CREATE TABLE IF NOT EXISTS `StepTable`(`steps` INTEGER,`mets` REAL,`timestamp` INTEGER,`timezone` TEXT,`caloriesBurned` REAL,`activeTime` INTEGER,`distance` REAL,`recordId` INTEGER,`deviceTimestamp` INTEGER,`originalTimestamp` INTEGER,`isSynced` INTEGER, PRIMARY KEY(`timestamp`));";
  }
  
  @Override
  public final a_2 getInsertOnConflictAction() {
    return a_2.REPLACE;
  }
  
  @Override
  public final String getInsertStatementQuery() {
    return "INSERT OR REPLACE INTO `StepTable`(`steps`,`mets`,`timestamp`,`timezone`,`caloriesBurned`,`activeTime`,`distance`,`recordId`,`deviceTimestamp`,`originalTimestamp`,`isSynced`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
  }
  
  @Override
  public final Class<StepTable> getModelClass() {
    return StepTable.class;
  }
  
  @Override
  public final e_2 getPrimaryConditionClause(StepTable table) {
    e_2 condition = e_2.h();
    // Only timestamp enters the clause, matching PRIMARY KEY(`timestamp`) in getCreationQuery.
    condition.a(StepTable_Table.timestamp.a(table.timestamp));
    return condition;
  }
  
  @Override
  public final com.raizlabs.android.dbflow.e.a.a.a_2 getProperty(String columnName) {
    return StepTable_Table.getProperty(columnName);
  }
  
  @Override
  public final String getTableName() {
    return "`StepTable`";
  }
  
  @Override
  public final a_2 getUpdateOnConflictAction() {
    return a_2.REPLACE;
  }
  
  @Override
  public final void loadFromCursor(Cursor cursor, StepTable table) {
    // A column the cursor lacks (index -1) or a SQL NULL resets the field to 0, 0.0, null or
    // false. A narrow projection therefore clears fields on the passed object rather than keeping
    // them.
    int stepsIndex = cursor.getColumnIndex("steps");
    if ((stepsIndex != -1) && (!cursor.isNull(stepsIndex))) {
      table.steps = cursor.getInt(stepsIndex);
    } else {
      table.steps = 0;
    }
    int metsIndex = cursor.getColumnIndex("mets");
    if ((metsIndex != -1) && (!cursor.isNull(metsIndex))) {
      table.mets = cursor.getDouble(metsIndex);
    } else {
      table.mets = 0.0D;
    }
    int timestampIndex = cursor.getColumnIndex("timestamp");
    if ((timestampIndex != -1) && (!cursor.isNull(timestampIndex))) {
      table.timestamp = cursor.getLong(timestampIndex);
    } else {
      table.timestamp = 0L;
    }
    int timezoneIndex = cursor.getColumnIndex("timezone");
    if ((timezoneIndex != -1) && (!cursor.isNull(timezoneIndex))) {
      table.timezone = cursor.getString(timezoneIndex);
    } else {
      table.timezone = null;
    }
    int caloriesBurnedIndex = cursor.getColumnIndex("caloriesBurned");
    if ((caloriesBurnedIndex != -1) && (!cursor.isNull(caloriesBurnedIndex))) {
      table.caloriesBurned = cursor.getDouble(caloriesBurnedIndex);
    } else {
      table.caloriesBurned = 0.0D;
    }
    int activeTimeIndex = cursor.getColumnIndex("activeTime");
    if ((activeTimeIndex != -1) && (!cursor.isNull(activeTimeIndex))) {
      table.activeTime = cursor.getInt(activeTimeIndex);
    } else {
      table.activeTime = 0;
    }
    int distanceIndex = cursor.getColumnIndex("distance");
    if ((distanceIndex != -1) && (!cursor.isNull(distanceIndex))) {
      table.distance = cursor.getDouble(distanceIndex);
    } else {
      table.distance = 0.0D;
    }
    int recordIdIndex = cursor.getColumnIndex("recordId");
    if ((recordIdIndex != -1) && (!cursor.isNull(recordIdIndex))) {
      table.recordId = cursor.getLong(recordIdIndex);
    } else {
      table.recordId = 0L;
    }
    int deviceTimestampIndex = cursor.getColumnIndex("deviceTimestamp");
    if ((deviceTimestampIndex != -1) && (!cursor.isNull(deviceTimestampIndex))) {
      table.deviceTimestamp = cursor.getLong(deviceTimestampIndex);
    } else {
      table.deviceTimestamp = 0L;
    }
    int originalTimestampIndex = cursor.getColumnIndex("originalTimestamp");
    if ((originalTimestampIndex != -1) && (!cursor.isNull(originalTimestampIndex))) {
      table.originalTimestamp = cursor.getLong(originalTimestampIndex);
    } else {
      table.originalTimestamp = 0L;
    }
    int isSyncedIndex = cursor.getColumnIndex("isSynced");
    if ((isSyncedIndex != -1) && (!cursor.isNull(isSyncedIndex))) {
      // Only exactly 1 reads as true, so a stored 2 loads as false. Both write paths above only
      // ever write 1 or 0.
      table.isSynced = (cursor.getInt(isSyncedIndex) == 1);
    } else {
      table.isSynced = false;
    }
  }
  
  @Override
  public final StepTable newInstance() {
    return new StepTable();
  }
}
