/*
 * Maps CharityGroupUser to and from the CharityGroupUser table, binding its eight stored fields
 * into a prepared insert statement by position or into ContentValues by column name, and reading
 * them back from a Cursor by column name. The table is keyed on username, and both insert and
 * update resolve conflicts by replacing, so saving a user whose username is already stored
 * overwrites that row. The creation query, the insert SQL, the statement binding and the Table's
 * column array all list the columns in the same order, and they must change together if a column
 * is added.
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
import com.raizlabs.android.dbflow.f.i;

public final class CharityGroupUser_Adapter
        extends i<CharityGroupUser> {

    public CharityGroupUser_Adapter(c_2 holder, b_2 databaseDefinition) {
        super(databaseDefinition);
        
    }

    public final void bindToContentValues(ContentValues contentValues,
        CharityGroupUser model) {
        // Any write through ContentValues uses the same column set as an insert, including the
        // username key.
        bindToInsertValues(contentValues, model);
    }

    public final void bindToInsertStatement(f_2 statement,
        CharityGroupUser model, int start) {
        // Slots are 1-based and shifted by start, so with start 0 username goes to slot 1 and
        // gender to slot 8, matching the placeholder order of the insert query; a null string
        // field takes the one-argument call on its slot instead of a value.
        if (model.username != null) {
            statement.a(1 + start, model.username);
        } else {
            statement.a(1 + start);
        }
        if (model.name != null) {
            statement.a(2 + start, model.name);
        } else {
            statement.a(2 + start);
        }
        if (model.charity != null) {
            statement.a(3 + start, model.charity);
        } else {
            statement.a(3 + start);
        }
        // The boolean is written as 1 or 0, and loadFromCursor reads it back by testing for
        // exactly 1.
        statement.a(4 + start, model.friend ? 1L : 0L);
        
        if (model.profilePic != null) {
            statement.a(5 + start, model.profilePic);
        } else {
            statement.a(5 + start);
        }
        if (model.profilePicFileType != null) {
            statement.a(6 + start, model.profilePicFileType);
        } else {
            statement.a(6 + start);
        }
        if (model.friendshipStatusForUser != null) {
            statement.a(7 + start, model.friendshipStatusForUser);
        } else {
            statement.a(7 + start);
        }
        if (model.gender != null) {
            statement.a(8 + start, model.gender);
        } else {
            statement.a(8 + start);
        }
    }

    public final void bindToInsertValues(ContentValues contentValues,
        CharityGroupUser model) {
    	// Keys come from the Table fields through d(), and a null field is written with putNull so
    	// that its column is still present in the values.
    	if (model.username != null) {
    		contentValues.put(CharityGroupUser_Table.username.d(), model.username);
    	} else {
    		contentValues.putNull(CharityGroupUser_Table.username.d());
    	}
    	if (model.name != null) {
    		contentValues.put(CharityGroupUser_Table.name.d(), model.name);
    	} else {
    		contentValues.putNull(CharityGroupUser_Table.name.d());
    	}
    	if (model.charity != null) {
    		contentValues.put(CharityGroupUser_Table.charity.d(), model.charity);
    	} else {
    		contentValues.putNull(CharityGroupUser_Table.charity.d());
    	}
    	// Stored as the integer 1 or 0, the same encoding as in the statement binding.
    	contentValues.put(CharityGroupUser_Table.friend.d(), (model.friend ? 1 : 0));
    	if (model.profilePic != null) {
    		contentValues.put(CharityGroupUser_Table.profilePic.d(), model.profilePic);
    	} else {
    		contentValues.putNull(CharityGroupUser_Table.profilePic.d());
    	}
    	if (model.profilePicFileType != null) {
    		contentValues.put(CharityGroupUser_Table.profilePicFileType.d(), model.profilePicFileType);
    	} else {
    		contentValues.putNull(CharityGroupUser_Table.profilePicFileType.d());
    	}
    	if (model.friendshipStatusForUser != null) {
    		contentValues.put(CharityGroupUser_Table.friendshipStatusForUser.d(), model.friendshipStatusForUser);
    	} else {
    		contentValues.putNull(CharityGroupUser_Table.friendshipStatusForUser.d());
    	}
    	if (model.gender != null) {
    		contentValues.put(CharityGroupUser_Table.gender.d(), model.gender);
    	} else {
    		contentValues.putNull(CharityGroupUser_Table.gender.d());
    	}
    }

    public final void bindToStatement(f_2 statement,
        CharityGroupUser model) {
        // Binding a full row reuses the insert layout at offset 0.
        bindToInsertStatement(statement, model, 0);
    }

    public final void loadFromCursor(Cursor cursor,
        CharityGroupUser model) {
        {
                    // Each column is looked up by name; getColumnIndex returns -1 when the cursor
                    // lacks the column, and in that case, as for SQL NULL, the field is reset so
                    // no value from a reused model is left behind.
                    final int index = cursor.getColumnIndex("username");
                    if (index != -1 && !cursor.isNull(index)) {
                        model.username = cursor.getString(index);
                    } else {
                        model.username = null;
                    }
        }
        {
                    final int index = cursor.getColumnIndex("name");
                    if (index != -1 && !cursor.isNull(index)) {
                        model.name = cursor.getString(index);
                    } else {
                        model.name = null;
                    }
        }
        {
                    final int index = cursor.getColumnIndex("charity");
                    if (index != -1 && !cursor.isNull(index)) {
                        model.charity = cursor.getString(index);
                    } else {
                        model.charity = null;
                    }
        }
        {
                    final int index = cursor.getColumnIndex("friend");
                    if (index != -1 && !cursor.isNull(index)) {
                        // Any stored value other than 1 reads as false, as does a missing or NULL
                        // column; for example, a stored 2 gives false.
                        model.friend = cursor.getInt(index) == 1;
                    } else {
                        model.friend = false;
                    }
        }
        {
                    final int index = cursor.getColumnIndex("profilePic");
                    if (index != -1 && !cursor.isNull(index)) {
                        model.profilePic = cursor.getString(index);
                    } else {
                        model.profilePic = null;
                    }
        }
        {
                    final int index = cursor.getColumnIndex("profilePicFileType");
                    if (index != -1 && !cursor.isNull(index)) {
                        model.profilePicFileType = cursor.getString(index);
                    } else {
                        model.profilePicFileType = null;
                    }
        }
        {
                    final int index = cursor.getColumnIndex("friendshipStatusForUser");
                    if (index != -1 && !cursor.isNull(index)) {
                        model.friendshipStatusForUser = cursor.getString(index);
                    } else {
                        model.friendshipStatusForUser = null;
                    }
        }
        {
                    final int index = cursor.getColumnIndex("gender");
                    if (index != -1 && !cursor.isNull(index)) {
                        model.gender = cursor.getString(index);
                    } else {
                        model.gender = null;
                    }
        }
    }

    /**
     * True when the count is above zero; the condition comes from getPrimaryConditionClause, so
     * only the username decides whether the row exists.
     */
    public final boolean exists(CharityGroupUser model, g_2 wrapper) {
        // Counts the rows that match the model's primary key
        return new p(l.a(new d_2[0])).a(CharityGroupUser.class).a(new n[]{getPrimaryConditionClause(model)}).a(wrapper) > 0;
    }

    /**
     * Builds the condition that matches the primary key values of the model.
     *
     * @param model   The model to query with
     */
    public final e_2 getPrimaryConditionClause(CharityGroupUser model) {
        e_2 clause = e_2.h();
                    // Holds a single condition on username, the sole primary key in the creation
                    // query.
                    clause.a(CharityGroupUser_Table.username.a(model.username));
        return clause;
    }

    /**
     * @return The table name in DB that this adapter corresponds to.
     */
    public final String getTableName() {
        return "`CharityGroupUser`";
    }

    /**
     * @return Always returns a new instance of the table model.
     */
    public final CharityGroupUser newInstance() {
        return new CharityGroupUser();
    }

    /**
     * @return The conflict action used on insert.
     */
    public final a_2 getInsertOnConflictAction() {
        // REPLACE agrees with the INSERT OR REPLACE SQL, so a second save with the same username
        // overwrites the first row rather than failing.
        return a_2.REPLACE;
    }

    /**
     * @return The conflict action used on update.
     */
    public final a_2 getUpdateOnConflictAction() {
        return a_2.REPLACE;
    }

    /**
     * @return The entire list of columns associated with this model.
     */
    public final d_2[] getAllColumnProperties() {
        return CharityGroupUser_Table.getAllColumnProperties();
    }

    /**
     * @return The CREATE TABLE rawQuery associated with this adapter.
     */
    public final String getCreationQuery() {
        // Username is the primary key, and friend is an INTEGER holding 1 or 0; because of IF NOT
        // EXISTS, changing this text does not alter a table that already exists.
        return "CREATE TABLE IF NOT EXISTS `CharityGroupUser`(`username` TEXT,`name` TEXT,`charity` TEXT,`friend` INTEGER,`profilePic` TEXT,`profilePicFileType` TEXT,`friendshipStatusForUser` TEXT,`gender` TEXT, PRIMARY KEY(`username`));";
    }

    /**
     * @return The query that inserts a row, replacing it on conflict.
     */
    public final String getInsertStatementQuery() {
        return "INSERT OR REPLACE INTO `CharityGroupUser`(`username`,`name`,`charity`,`friend`,`profilePic`,`profilePicFileType`,`friendshipStatusForUser`,`gender`) VALUES (?,?,?,?,?,?,?,?)"; }

    public final String getCompiledStatementQuery() {
        // Same text as the insert query, with columns in the order bindToInsertStatement fills
        // them.
        return "INSERT OR REPLACE INTO `CharityGroupUser`(`username`,`name`,`charity`,`friend`,`profilePic`,`profilePicFileType`,`friendshipStatusForUser`,`gender`) VALUES (?,?,?,?,?,?,?,?)";
    }

    /**
     * @return The {@link Class} that represents the table in this DB.
     */
    public final Class<CharityGroupUser> getModelClass() {
        return CharityGroupUser.class;
    }

    public final com.raizlabs.android.dbflow.e.a.a.a_2 getProperty(String columnName) {
        // Delegates to the Table lookup, which throws IllegalArgumentException for a column name
        // it does not list.
        return CharityGroupUser_Table.getProperty(columnName);
    }
}
