/*
 * Static column fields for CharityGroupUser, one per stored column and each built from the model
 * class and the column name, plus a fixed-order array of all eight and a name-to-field switch that
 * PROPERTY_CONVERTER uses.
 */
package com.quanenia.level.model;

import com.raizlabs.android.dbflow.d.a_2;
import com.raizlabs.android.dbflow.e.a.a.d_2;
import com.raizlabs.android.dbflow.e.a.a.g_2;

public final class CharityGroupUser_Table {

	public static final a_2.a_3 PROPERTY_CONVERTER = new a_2.a_3() {
		
		public d_2 fromName(String name) {
			return getProperty(name);
		}

	};

	public static final d_2[] getAllColumnProperties() {
		// Returns a new array on each call, in the same column order as the adapter's creation
		// query, insert query and statement binding.
		return new d_2[]{username, name, charity, friend, profilePic, profilePicFileType, friendshipStatusForUser, gender};
	}

	public static final g_2<String> username = new g_2<>(CharityGroupUser.class, "username");

	public static final g_2<String> name = new g_2<>(CharityGroupUser.class, "name");

	public static final g_2<String> charity = new g_2<>(CharityGroupUser.class, "charity");

	/**
	 * Typed as Boolean, while the adapter stores the value as the integer 1 or 0.
	 */
	public static final g_2<Boolean> friend = new g_2<>(CharityGroupUser.class, "friend");

	public static final g_2<String> profilePic = new g_2<>(CharityGroupUser.class, "profilePic");

	public static final g_2<String> profilePicFileType = new g_2<>(CharityGroupUser.class, "profilePicFileType");

	public static final g_2<String> friendshipStatusForUser = new g_2<>(CharityGroupUser.class, "friendshipStatusForUser");

	public static final g_2<String> gender = new g_2<>(CharityGroupUser.class, "gender");

	public static com.raizlabs.android.dbflow.e.a.a.a_2 getProperty(String columnName) {
		// The name first goes through c_2.c, and only the backtick-quoted names below match, so
		// any other name, including a column of a different table that is not listed here, throws
		// IllegalArgumentException.
		columnName = com.raizlabs.android.dbflow.e.c_2.c(columnName);
		switch (columnName) {
			case "`username`": {
				return username;
			}
			case "`name`": {
				return name;
			}
			case "`charity`": {
				return charity;
			}
			case "`friend`": {
				return friend;
			}
			case "`profilePic`": {
				return profilePic;
			}
			case "`profilePicFileType`": {
				return profilePicFileType;
			}
			case "`friendshipStatusForUser`": {
				return friendshipStatusForUser;
			}
			case "`gender`": {
				return gender;
			}
			default: {
				throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
			}
		}
	}
}
