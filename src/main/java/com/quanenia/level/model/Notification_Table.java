/*
 * Holds one static property per Notification column, in the same order as the adapter's insert
 * query, and resolves a column name back to its property.
 */
package com.quanenia.level.model;

import com.raizlabs.android.dbflow.d.a_2;
import com.raizlabs.android.dbflow.e.a.a.d_2;
import com.raizlabs.android.dbflow.e.a.a.f_2;
import com.raizlabs.android.dbflow.e.a.a.g_2;
import com.raizlabs.android.dbflow.e.c_2;

public final class Notification_Table
{
  /**
   * timestamp is an f_2 while the seven string columns are g_2<String>. The adapter calls a() on
   * this field with the long timestamp to build its key clause.
   */
  public static final f_2 timestamp = new f_2(Notification.class, "timestamp");
  public static final g_2<String> initiatorUsername = new g_2<>(Notification.class, "initiatorUsername");
  public static final g_2<String> initiatorRealName = new g_2<>(Notification.class, "initiatorRealName");
  public static final g_2<String> recipientUsername = new g_2<>(Notification.class, "recipientUsername");
  public static final g_2<String> subject = new g_2<>(Notification.class, "subject");
  public static final g_2<String> message = new g_2<>(Notification.class, "message");
  public static final g_2<String> type = new g_2<>(Notification.class, "type");
  public static final g_2<String> state = new g_2<>(Notification.class, "state");
  /**
   * Name-based lookups reuse getProperty, so an unknown name throws the same
   * IllegalArgumentException.
   */
  public static final a_2.a_3 PROPERTY_CONVERTER = new a_2.a_3()
  {
    public d_2 fromName(String name)
    {
      return Notification_Table.getProperty(name);
    }
  };
  
  public static final d_2[] getAllColumnProperties()
  {
    // A new array is built on each call, so a caller changing it does not affect these fields. Its
    // order matches the adapter's insert query.
    return new d_2[] { timestamp, initiatorUsername, initiatorRealName, recipientUsername, subject, message, type, state };
  }
  
  public static com.raizlabs.android.dbflow.e.a.a.a_2 getProperty(String columnName)
  {
    // The cases are backtick-wrapped names, so a lookup succeeds only when c_2.c returns that
    // form; for example, `message` yields message. Anything else reaches the default and throws.
    String quotedName = c_2.c(columnName);
    switch (quotedName)
    {
    case "`timestamp`": 
      return timestamp;
    case "`initiatorUsername`": 
      return initiatorUsername;
    case "`initiatorRealName`": 
      return initiatorRealName;
    case "`recipientUsername`": 
      return recipientUsername;
    case "`subject`": 
      return subject;
    case "`message`": 
      return message;
    case "`type`": 
      return type;
    case "`state`": 
      return state;
    default: 
      throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }
}
