/*
 * Maps Goal objects to and from the `Goal` SQLite table, keyed by id. Writes bind seven values in
 * a fixed column order, either to an INSERT OR REPLACE statement or into ContentValues. Reads copy
 * each column from a Cursor into a Goal from newInstance, turning missing or NULL values into null
 * or 0. Existence and row identity depend only on the id equality clause, so two Goals with the
 * same id collapse into one row.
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

public final class Goal_Adapter extends i<Goal> {
    public Goal_Adapter(c_2 databaseHolder, b_2 manager) {
        super(manager);
    }

    @Override
    public final Class<Goal> getModelClass() {
        return Goal.class;
    }

    @Override
    public final boolean exists(Goal goal, g_2 wrapper) {
        // Queries Goal rows matching the id clause from getPrimaryConditionClause, and returns
        // true when the long it gets back for wrapper is above zero.
        return new p(l.a(new d_2[0])).a(Goal.class).a(new n[]{getPrimaryConditionClause(goal)}).a(wrapper) > 0L;
    }

    @Override
    public final String getCompiledStatementQuery() {
        // bindToInsertStatement fills the placeholders in the order id, username, oldGoal,
        // newGoal, timestamp, effectiveDate, lastUpdatedDate. Changing this column list means
        // changing that method to match.
        return "INSERT OR REPLACE INTO `Goal`(`id`,`username`,`oldGoal`,`newGoal`,`timestamp`,`effectiveDate`,`lastUpdatedDate`) VALUES (?,?,?,?,?,?,?)";
    }

    @Override
    public final String getTableName() {
        return "`Goal`";
    }

    @Override
    public final a_2 getUpdateOnConflictAction() {
        // REPLACE agrees with the OR REPLACE in the SQL, so saving a Goal whose id already exists
        // rewrites every column of that row.
        return a_2.REPLACE;
    }

    @Override
    public final a_2 getInsertOnConflictAction() {
        return a_2.REPLACE;
    }

    @Override
    public final void bindToInsertStatement(f_2 statement, Goal goal, int start) {
        // Only the two String fields can be null; when null, each uses the one-argument form at
        // its position. The five primitives are always bound.
        if (goal.id != null) {
            statement.a(start + 1, goal.id);
        } else {
            statement.a(start + 1);
        }
        if (goal.username != null) {
            statement.a(start + 2, goal.username);
        } else {
            statement.a(start + 2);
        }
        // With start 0 the positions run from 1 to 7. A nonzero start shifts all seven by the same
        // amount.
        statement.a(start + 3, goal.oldGoal);
        statement.a(start + 4, goal.newGoal);
        statement.a(start + 5, goal.timestamp);
        statement.a(start + 6, goal.effectiveDate);
        statement.a(start + 7, goal.lastUpdatedDate);
    }

    @Override
    public final String getInsertStatementQuery() {
        return "INSERT OR REPLACE INTO `Goal`(`id`,`username`,`oldGoal`,`newGoal`,`timestamp`,`effectiveDate`,`lastUpdatedDate`) VALUES (?,?,?,?,?,?,?)";
    }

    @Override
    public final void loadFromCursor(Cursor cursor, Goal goal) {
        // Every column follows the same rule. Index -1 from getColumnIndex means the cursor lacks
        // the column, and that case or SQL NULL yields null for strings and 0 for numbers.
        int index_id = cursor.getColumnIndex("id");
        if (index_id != -1 && !cursor.isNull(index_id)) {
            goal.id = cursor.getString(index_id);
        } else {
            goal.id = null;
        }
        int index_username = cursor.getColumnIndex("username");
        if (index_username != -1 && !cursor.isNull(index_username)) {
            goal.username = cursor.getString(index_username);
        } else {
            goal.username = null;
        }
        int index_oldGoal = cursor.getColumnIndex("oldGoal");
        if (index_oldGoal != -1 && !cursor.isNull(index_oldGoal)) {
            goal.oldGoal = cursor.getInt(index_oldGoal);
        } else {
            goal.oldGoal = 0;
        }
        int index_newGoal = cursor.getColumnIndex("newGoal");
        if (index_newGoal != -1 && !cursor.isNull(index_newGoal)) {
            goal.newGoal = cursor.getInt(index_newGoal);
        } else {
            goal.newGoal = 0;
        }
        // The three time columns are read with getLong, so values beyond int range come back
        // intact.
        int index_timestamp = cursor.getColumnIndex("timestamp");
        if (index_timestamp != -1 && !cursor.isNull(index_timestamp)) {
            goal.timestamp = cursor.getLong(index_timestamp);
        } else {
            goal.timestamp = 0;
        }
        int index_effectiveDate = cursor.getColumnIndex("effectiveDate");
        if (index_effectiveDate != -1 && !cursor.isNull(index_effectiveDate)) {
            goal.effectiveDate = cursor.getLong(index_effectiveDate);
        } else {
            goal.effectiveDate = 0;
        }
        int index_lastUpdatedDate = cursor.getColumnIndex("lastUpdatedDate");
        if (index_lastUpdatedDate != -1 && !cursor.isNull(index_lastUpdatedDate)) {
            goal.lastUpdatedDate = cursor.getLong(index_lastUpdatedDate);
        } else {
            goal.lastUpdatedDate = 0;
        }
    }

    @Override
    public final void bindToContentValues(ContentValues contentValues, Goal goal) {
        // Insert and update share one mapping, so an update rewrites all seven columns.
        bindToInsertValues(contentValues, goal);
    }

    /**
     * Keys come from Goal_Table properties. Null strings use putNull so the key stays present, and
     * primitives are boxed with Integer.valueOf or Long.valueOf.
     */
    public final void bindToInsertValues(ContentValues contentValues, Goal goal) {
        if (goal.id != null) {
            contentValues.put(Goal_Table.id.d(), goal.id);
        } else {
            contentValues.putNull(Goal_Table.id.d());
        }
        if (goal.username != null) {
            contentValues.put(Goal_Table.username.d(), goal.username);
        } else {
            contentValues.putNull(Goal_Table.username.d());
        }
        contentValues.put(Goal_Table.oldGoal.d(), Integer.valueOf(goal.oldGoal));
        contentValues.put(Goal_Table.newGoal.d(), Integer.valueOf(goal.newGoal));
        contentValues.put(Goal_Table.timestamp.d(), Long.valueOf(goal.timestamp));
        contentValues.put(Goal_Table.effectiveDate.d(), Long.valueOf(goal.effectiveDate));
        contentValues.put(Goal_Table.lastUpdatedDate.d(), Long.valueOf(goal.lastUpdatedDate));
    }

    public final void bindToStatement(f_2 statement, Goal goal) {
        bindToInsertStatement(statement, goal, 0);
    }

    @Override
    public final e_2 getPrimaryConditionClause(Goal goal) {
        // Row identity is id equality only, matching PRIMARY KEY(`id`); username and the dates
        // play no part in exists.
        e_2 clause = e_2.h();
        clause.a(Goal_Table.id.a(goal.id));
        return clause;
    }

    @Override
    public final d_2[] getAllColumnProperties() {
        return Goal_Table.getAllColumnProperties();
    }

    @Override
    public final Goal newInstance() {
        return new Goal();
    }

    @Override
    public final String getCreationQuery() {
        // Both the ints and the longs map to SQLite INTEGER columns. IF NOT EXISTS lets the
        // statement run again without error.
        return "CREATE TABLE IF NOT EXISTS `Goal`(`id` TEXT,`username` TEXT,`oldGoal` INTEGER,`newGoal` INTEGER,`timestamp` INTEGER,`effectiveDate` INTEGER,`lastUpdatedDate` INTEGER, PRIMARY KEY(`id`));";
    }

    @Override
    public final com.raizlabs.android.dbflow.e.a.a.a_2 getProperty(String columnName) {
        // Delegates to Goal_Table, which throws IllegalArgumentException for names it does not
        // know.
        return Goal_Table.getProperty(columnName);
    }
}
