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

/**
 * Maps CurrentGoal to the `CurrentGoal` table, keyed by timeStamp alone. username is not part of
 * the key.
 */
public final class CurrentGoal_Adapter
        extends i<CurrentGoal> {

    public CurrentGoal_Adapter(c_2 holder, b_2 databaseDefinition) {
        super(databaseDefinition);
        
    }

    public final void bindToContentValues(ContentValues contentValues,
        CurrentGoal model) {
        bindToInsertValues(contentValues, model);
    }

    /**
     * Positions 1 to 3, plus start, follow the insert query's column order: username, currentGoal,
     * timeStamp.
     */
    public final void bindToInsertStatement(f_2 statement,
        CurrentGoal model, int start) {
        if (model.username != null) {
            statement.a(1 + start, model.username);
        } else {
            statement.a(1 + start);
        }
        statement.a(2 + start, model.currentGoal);
        
        statement.a(3 + start, model.timeStamp);
    }

    public final void bindToInsertValues(ContentValues contentValues,
        CurrentGoal model) {
    	if (model.username != null) {
    		contentValues.put(CurrentGoal_Table.username.d(), model.username);
    	} else {
    		contentValues.putNull(CurrentGoal_Table.username.d());
    	}
    	contentValues.put(CurrentGoal_Table.currentGoal.d(), model.currentGoal);
    	contentValues.put(CurrentGoal_Table.timeStamp.d(), model.timeStamp);
    }

    public final void bindToStatement(f_2 statement,
        CurrentGoal model) {
        bindToInsertStatement(statement, model, 0);
    }

    /**
     * A missing column or a NULL value resets username to null and the numbers to 0, overwriting
     * what the model held.
     */
    public final void loadFromCursor(Cursor cursor,
        CurrentGoal model) {
        {
                    final int index = cursor.getColumnIndex("username");
                    if (index != -1 && !cursor.isNull(index)) {
                        model.username = cursor.getString(index);
                    } else {
                        model.username = null;
                    }
        }
        {
                    final int index = cursor.getColumnIndex("currentGoal");
                    if (index != -1 && !cursor.isNull(index)) {
                        model.currentGoal = cursor.getInt(index);
                    } else {
                        model.currentGoal = 0;
                    }
        }
        {
                    final int index = cursor.getColumnIndex("timeStamp");
                    if (index != -1 && !cursor.isNull(index)) {
                        model.timeStamp = cursor.getLong(index);
                    } else {
                        model.timeStamp = 0L;
                    }
        }
    }

    public final boolean exists(CurrentGoal model, g_2 wrapper) {
        // Counts the rows that match the model's primary key
        return new p(l.a(new d_2[0])).a(CurrentGoal.class).a(new n[]{getPrimaryConditionClause(model)}).a(wrapper) > 0;
    }

    /**
     * Builds the condition that matches the primary key values of the model.
     *
     * @param model   The model to query with
     */
    public final e_2 getPrimaryConditionClause(CurrentGoal model) {
        // Goals with the same timeStamp match the same row even when their usernames differ.
        e_2 clause = e_2.h();
                    clause.a(CurrentGoal_Table.timeStamp.a(model.timeStamp));
        return clause;
    }

    /**
     * @return The table name in DB that this adapter corresponds to.
     */
    public final String getTableName() {
        return "`CurrentGoal`";
    }

    /**
     * @return Always returns a new instance of the table model.
     */
    public final CurrentGoal newInstance() {
        return new CurrentGoal();
    }

    /**
     * @return The conflict action used on insert.
     */
    public final a_2 getInsertOnConflictAction() {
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
        return CurrentGoal_Table.getAllColumnProperties();
    }

    /**
     * @return The CREATE TABLE rawQuery associated with this adapter.
     */
    public final String getCreationQuery() {
        // IF NOT EXISTS leaves an existing table as it is, so schema changes here do not reach it.
        return "CREATE TABLE IF NOT EXISTS `CurrentGoal`(`username` TEXT,`currentGoal` INTEGER,`timeStamp` INTEGER, PRIMARY KEY(`timeStamp`));";
    }

    /**
     * @return The query that inserts a row, replacing it on conflict.
     */
    public final String getInsertStatementQuery() {
        // INSERT OR REPLACE removes any row sharing the timeStamp before inserting, so a goal with
        // an equal timeStamp replaces the old one whatever its username. A model whose timeStamp
        // was never set stores 0.
        return "INSERT OR REPLACE INTO `CurrentGoal`(`username`,`currentGoal`,`timeStamp`) VALUES (?,?,?)"; }

    /**
     * Must keep the same column order as the insert query and bindToInsertStatement.
     */
    public final String getCompiledStatementQuery() {
        return "INSERT OR REPLACE INTO `CurrentGoal`(`username`,`currentGoal`,`timeStamp`) VALUES (?,?,?)";
    }

    /**
     * @return The {@link Class} that represents the table in this DB.
     */
    public final Class<CurrentGoal> getModelClass() {
        return CurrentGoal.class;
    }

    public final com.raizlabs.android.dbflow.e.a.a.a_2 getProperty(String columnName) {
        return CurrentGoal_Table.getProperty(columnName);
    }
}
