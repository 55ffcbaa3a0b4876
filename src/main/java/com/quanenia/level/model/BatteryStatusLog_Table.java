/*
 * Static column fields for the BatteryStatusLog model, each built from the model class and a
 * column name, plus two lookups over them: a fixed-order array of all five and a name-to-field
 * switch that PROPERTY_CONVERTER delegates to.
 */
package com.quanenia.level.model;

import com.raizlabs.android.dbflow.d.a_2;
import com.raizlabs.android.dbflow.e.a.a.c_2;
import com.raizlabs.android.dbflow.e.a.a.d_2;
import com.raizlabs.android.dbflow.e.a.a.e_2;
import com.raizlabs.android.dbflow.e.a.a.f_2;
import com.raizlabs.android.dbflow.e.a.a.g_2;

public final class BatteryStatusLog_Table {

	public static final a_2.a_3 PROPERTY_CONVERTER = new a_2.a_3() {
		
		public d_2 fromName(String name) {
			return getProperty(name);
		}

	};

	/**
	 * Builds a new array on each call, so a caller can reorder or change it without affecting the
	 * shared static fields; the order is id, username, temperature, voltage, timestamp.
	 */
	public static final d_2[] getAllColumnProperties() {
		return new d_2[]{id, username, temperature, voltage, timestamp};
	}

	public static final g_2<String> id = new g_2<>(BatteryStatusLog.class, "id");

	public static final g_2<String> username = new g_2<>(BatteryStatusLog.class, "username");

	public static final e_2 temperature = new e_2(BatteryStatusLog.class, "temperature");

	public static final c_2 voltage = new c_2(BatteryStatusLog.class, "voltage");

	public static final f_2 timestamp = new f_2(BatteryStatusLog.class, "timestamp");

	public static com.raizlabs.android.dbflow.e.a.a.a_2 getProperty(String columnName) {
		// The name first goes through c_2.c, and the cases only match backtick-quoted names, so
		// any result not listed here falls to default and throws IllegalArgumentException.
		columnName = com.raizlabs.android.dbflow.e.c_2.c(columnName);
		switch (columnName) {
			case "`id`": {
				return id;
			}
			case "`username`": {
				return username;
			}
			case "`temperature`": {
				return temperature;
			}
			case "`voltage`": {
				return voltage;
			}
			case "`timestamp`": {
				return timestamp;
			}
			default: {
				throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
			}
		}
	}
}
