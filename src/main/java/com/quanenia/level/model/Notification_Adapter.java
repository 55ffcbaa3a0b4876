/*
 * Maps Notification objects to and from the `Notification` SQLite table. Writes go through one of
 * two paths. bindToInsertStatement fills eight positional parameters in the column order of the
 * INSERT OR REPLACE query. bindToInsertValues fills a ContentValues keyed by names taken from
 * Notification_Table. Reads go through loadFromCursor. The timestamp column is the sole primary
 * key and the only input to getPrimaryConditionClause and exists, so two notifications with equal
 * timestamps end up as one row. The query strings, the bind offsets and Notification_Table must
 * change together when a column is added or reordered.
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

public final class Notification_Adapter
  extends i<Notification>
{
  public Notification_Adapter(c_2 holder, b_2 definition) {
    super(definition);
  }
  
  @Override
  public final void bindToContentValues(ContentValues values, Notification notification) {
    // ContentValues writes reuse the insert mapping, so every column is put each time, including
    // the timestamp key.
    bindToInsertValues(values, notification);
  }
  
  @Override
  public final void bindToInsertStatement(f_2 statement, Notification notification, int start) {
    // Each parameter position is start plus the column's 1-based place in getInsertStatementQuery:
    // with start 0, timestamp is 1 and state is 8. timestamp is a primitive long, so it needs no
    // null branch. Each string field below calls the one-argument overload, with the index only,
    // when the field is null.
    statement.a(start + 1, notification.timestamp);
    if (notification.initiatorUsername != null) {
      statement.a(start + 2, notification.initiatorUsername);
    } else {
      statement.a(start + 2);
    }
    if (notification.initiatorRealName != null) {
      statement.a(start + 3, notification.initiatorRealName);
    } else {
      statement.a(start + 3);
    }
    if (notification.recipientUsername != null) {
      statement.a(start + 4, notification.recipientUsername);
    } else {
      statement.a(start + 4);
    }
    if (notification.subject != null) {
      statement.a(start + 5, notification.subject);
    } else {
      statement.a(start + 5);
    }
    if (notification.message != null) {
      statement.a(start + 6, notification.message);
    } else {
      statement.a(start + 6);
    }
    if (notification.type != null) {
      statement.a(start + 7, notification.type);
    } else {
      statement.a(start + 7);
    }
    if (notification.state != null) {
      statement.a(start + 8, notification.state);
    } else {
      statement.a(start + 8);
    }
  }
  
  /**
   * Keys are the values d() returns for each Notification_Table property. Null strings go through
   * putNull, so the key is still present with a SQL NULL rather than left out.
   */
  public final void bindToInsertValues(ContentValues values, Notification notification) {
    values.put(Notification_Table.timestamp.d(), Long.valueOf(notification.timestamp));
    if (notification.initiatorUsername != null) {
      values.put(Notification_Table.initiatorUsername.d(), notification.initiatorUsername);
    } else {
      values.putNull(Notification_Table.initiatorUsername.d());
    }
    if (notification.initiatorRealName != null) {
      values.put(Notification_Table.initiatorRealName.d(), notification.initiatorRealName);
    } else {
      values.putNull(Notification_Table.initiatorRealName.d());
    }
    if (notification.recipientUsername != null) {
      values.put(Notification_Table.recipientUsername.d(), notification.recipientUsername);
    } else {
      values.putNull(Notification_Table.recipientUsername.d());
    }
    if (notification.subject != null) {
      values.put(Notification_Table.subject.d(), notification.subject);
    } else {
      values.putNull(Notification_Table.subject.d());
    }
    if (notification.message != null) {
      values.put(Notification_Table.message.d(), notification.message);
    } else {
      values.putNull(Notification_Table.message.d());
    }
    if (notification.type != null) {
      values.put(Notification_Table.type.d(), notification.type);
    } else {
      values.putNull(Notification_Table.type.d());
    }
    if (notification.state != null) {
      values.put(Notification_Table.state.d(), notification.state);
    } else {
      values.putNull(Notification_Table.state.d());
    }
  }
  
  public final void bindToStatement(f_2 statement, Notification notification) {
    // Passes start 0, so timestamp lands at parameter 1 and state at parameter 8.
    bindToInsertStatement(statement, notification, 0);
  }
  
  @Override
  public final boolean exists(Notification notification, g_2 wrapper) {
    // Runs the call chain on p for Notification.class with the primary condition clause and
    // wrapper, and returns true only when the resulting long is greater than zero. Only timestamp
    // enters that clause, so a row with the same timestamp but different text still counts as
    // existing.
    return new p(l.a(new d_2[0])).a(Notification.class).a(new n[] { getPrimaryConditionClause(notification) }).a(wrapper) > 0L;
  }
  
  @Override
  public final d_2[] getAllColumnProperties() {
    return Notification_Table.getAllColumnProperties();
  }
  
  @Override
  public final String getCompiledStatementQuery() {
    // Same text as getInsertStatementQuery. OR REPLACE means that saving timestamp 1000 twice
    // leaves one row holding the second set of values.
    return "INSERT OR REPLACE INTO `Notification`(`timestamp`,`initiatorUsername`,`initiatorRealName`,`recipientUsername`,`subject`,`message`,`type`,`state`) VALUES (?,?,?,?,?,?,?,?)";
  }
  
  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS avoids an error when the table is already there. The seven text columns have
    // no NOT NULL constraint, which matches the null binds above.
    return "CREATE TABLE IF NOT EXISTS `Notification`(`timestamp` INTEGER,`initiatorUsername` TEXT,`initiatorRealName` TEXT,`recipientUsername` TEXT,`subject` TEXT,`message` TEXT,`type` TEXT,`state` TEXT, PRIMARY KEY(`timestamp`));";
  }
  
  @Override
  public final a_2 getInsertOnConflictAction() {
    // REPLACE agrees with the OR REPLACE text of both insert queries.
    return a_2.REPLACE;
  }
  
  @Override
  public final String getInsertStatementQuery() {
    return "INSERT OR REPLACE INTO `Notification`(`timestamp`,`initiatorUsername`,`initiatorRealName`,`recipientUsername`,`subject`,`message`,`type`,`state`) VALUES (?,?,?,?,?,?,?,?)";
  }
  
  @Override
  public final Class<Notification> getModelClass() {
    return Notification.class;
  }
  
  @Override
  public final e_2 getPrimaryConditionClause(Notification notification) {
    e_2 condition = e_2.h();
    // Only timestamp goes into the clause, matching PRIMARY KEY(`timestamp`) in getCreationQuery.
    condition.a(Notification_Table.timestamp.a(notification.timestamp));
    return condition;
  }
  
  @Override
  public final com.raizlabs.android.dbflow.e.a.a.a_2 getProperty(String columnName) {
    return Notification_Table.getProperty(columnName);
  }
  
  @Override
  public final String getTableName() {
    // Backtick-quoted, in the same identifier form the SQL strings use.
    return "`Notification`";
  }
  
  @Override
  public final a_2 getUpdateOnConflictAction() {
    return a_2.REPLACE;
  }
  
  @Override
  public final void loadFromCursor(Cursor cursor, Notification notification) {
    // getColumnIndex returns -1 when the cursor lacks the column. For a missing column or a SQL
    // NULL, each field is reset to 0 or null. A projection without some column therefore clears
    // that field on the passed object instead of keeping its old value.
    int timestampIndex = cursor.getColumnIndex("timestamp");
    if ((timestampIndex != -1) && (!cursor.isNull(timestampIndex))) {
      notification.timestamp = cursor.getLong(timestampIndex);
    } else {
      notification.timestamp = 0L;
    }
    int initiatorUsernameIndex = cursor.getColumnIndex("initiatorUsername");
    if ((initiatorUsernameIndex != -1) && (!cursor.isNull(initiatorUsernameIndex))) {
      notification.initiatorUsername = cursor.getString(initiatorUsernameIndex);
    } else {
      notification.initiatorUsername = null;
    }
    int initiatorRealNameIndex = cursor.getColumnIndex("initiatorRealName");
    if ((initiatorRealNameIndex != -1) && (!cursor.isNull(initiatorRealNameIndex))) {
      notification.initiatorRealName = cursor.getString(initiatorRealNameIndex);
    } else {
      notification.initiatorRealName = null;
    }
    int recipientUsernameIndex = cursor.getColumnIndex("recipientUsername");
    if ((recipientUsernameIndex != -1) && (!cursor.isNull(recipientUsernameIndex))) {
      notification.recipientUsername = cursor.getString(recipientUsernameIndex);
    } else {
      notification.recipientUsername = null;
    }
    int subjectIndex = cursor.getColumnIndex("subject");
    if ((subjectIndex != -1) && (!cursor.isNull(subjectIndex))) {
      notification.subject = cursor.getString(subjectIndex);
    } else {
      notification.subject = null;
    }
    int messageIndex = cursor.getColumnIndex("message");
    if ((messageIndex != -1) && (!cursor.isNull(messageIndex))) {
      notification.message = cursor.getString(messageIndex);
    } else {
      notification.message = null;
    }
    int typeIndex = cursor.getColumnIndex("type");
    if ((typeIndex != -1) && (!cursor.isNull(typeIndex))) {
      notification.type = cursor.getString(typeIndex);
    } else {
      notification.type = null;
    }
    int stateIndex = cursor.getColumnIndex("state");
    if ((stateIndex != -1) && (!cursor.isNull(stateIndex))) {
      notification.state = cursor.getString(stateIndex);
    } else {
      notification.state = null;
    }
  }
  
  @Override
  public final Notification newInstance() {
    return new Notification();
  }
}
