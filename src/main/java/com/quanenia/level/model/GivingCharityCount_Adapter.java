/*
 * Maps GivingCharityCount objects to and from the `GivingCharityCount` SQLite table, whose primary
 * key is the charity column. Writes bind users, donations and charity to an INSERT OR REPLACE
 * statement or put them into ContentValues. Reads copy each column from a Cursor into an instance
 * made by newInstance. Row identity and exists both rest on the charity equality clause, so saving
 * a second object with the same charity overwrites the first row.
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

public final class GivingCharityCount_Adapter extends i<GivingCharityCount> {
    public GivingCharityCount_Adapter(c_2 databaseHolder, b_2 manager) {
        super(manager);
    }

    @Override
    public final Class<GivingCharityCount> getModelClass() {
        return GivingCharityCount.class;
    }

    @Override
    public final boolean exists(GivingCharityCount givingCharityCount, g_2 wrapper) {
        // Queries GivingCharityCount filtered by the clause from getPrimaryConditionClause, and
        // returns true when the long it gets back for wrapper is above zero.
        return new p(l.a(new d_2[0])).a(GivingCharityCount.class).a(new n[]{getPrimaryConditionClause(givingCharityCount)}).a(wrapper) > 0L;
    }

    @Override
    public final String getCompiledStatementQuery() {
        // Its text is the same as getInsertStatementQuery, and bindToInsertStatement fills its
        // placeholders in users, donations, charity order.
        return "INSERT OR REPLACE INTO `GivingCharityCount`(`users`,`donations`,`charity`) VALUES (?,?,?)";
    }

    @Override
    public final String getTableName() {
        return "`GivingCharityCount`";
    }

    @Override
    public final a_2 getUpdateOnConflictAction() {
        // REPLACE agrees with the OR REPLACE in the SQL strings, so a clash on charity overwrites
        // the stored row.
        return a_2.REPLACE;
    }

    @Override
    public final a_2 getInsertOnConflictAction() {
        return a_2.REPLACE;
    }

    @Override
    public final void bindToInsertStatement(f_2 statement, GivingCharityCount givingCharityCount, int start) {
        // Positions are 1-based and shifted by start. With start 0, users goes to 1, donations to
        // 2 and charity to 3.
        statement.a(start + 1, givingCharityCount.users);
        statement.a(start + 2, givingCharityCount.donations);
        // The two int counts are always bound. Only charity can be null, and in that case the
        // one-argument form is used at start + 3.
        if (givingCharityCount.charity != null) {
            statement.a(start + 3, givingCharityCount.charity);
        } else {
            statement.a(start + 3);
        }
    }

    @Override
    public final String getInsertStatementQuery() {
        return "INSERT OR REPLACE INTO `GivingCharityCount`(`users`,`donations`,`charity`) VALUES (?,?,?)";
    }

    @Override
    public final void loadFromCursor(Cursor cursor, GivingCharityCount givingCharityCount) {
        // getColumnIndex returns -1 when the cursor lacks the column. That case and SQL NULL both
        // fall back to 0, so a partial projection still loads.
        int index_users = cursor.getColumnIndex("users");
        if (index_users != -1 && !cursor.isNull(index_users)) {
            givingCharityCount.users = cursor.getInt(index_users);
        } else {
            givingCharityCount.users = 0;
        }
        int index_donations = cursor.getColumnIndex("donations");
        if (index_donations != -1 && !cursor.isNull(index_donations)) {
            givingCharityCount.donations = cursor.getInt(index_donations);
        } else {
            givingCharityCount.donations = 0;
        }
        int index_charity = cursor.getColumnIndex("charity");
        if (index_charity != -1 && !cursor.isNull(index_charity)) {
            givingCharityCount.charity = cursor.getString(index_charity);
        } else {
            givingCharityCount.charity = null;
        }
    }

    @Override
    public final void bindToContentValues(ContentValues contentValues, GivingCharityCount givingCharityCount) {
        // Insert and update share this mapping, so every column, including the charity key, is
        // written.
        bindToInsertValues(contentValues, givingCharityCount);
    }

    public final void bindToInsertValues(ContentValues contentValues, GivingCharityCount givingCharityCount) {
        contentValues.put(GivingCharityCount_Table.users.d(), Integer.valueOf(givingCharityCount.users));
        contentValues.put(GivingCharityCount_Table.donations.d(), Integer.valueOf(givingCharityCount.donations));
        // putNull keeps the charity key present in the map with a NULL value rather than leaving
        // it out.
        if (givingCharityCount.charity != null) {
            contentValues.put(GivingCharityCount_Table.charity.d(), givingCharityCount.charity);
        } else {
            contentValues.putNull(GivingCharityCount_Table.charity.d());
        }
    }

    public final void bindToStatement(f_2 statement, GivingCharityCount givingCharityCount) {
        bindToInsertStatement(statement, givingCharityCount, 0);
    }

    @Override
    public final e_2 getPrimaryConditionClause(GivingCharityCount givingCharityCount) {
        // Equality on charity alone matches PRIMARY KEY(`charity`) in getCreationQuery.
        e_2 clause = e_2.h();
        clause.a(GivingCharityCount_Table.charity.a(givingCharityCount.charity));
        return clause;
    }

    @Override
    public final d_2[] getAllColumnProperties() {
        return GivingCharityCount_Table.getAllColumnProperties();
    }

    @Override
    public final GivingCharityCount newInstance() {
        return new GivingCharityCount();
    }

    @Override
    public final String getCreationQuery() {
        return "CREATE TABLE IF NOT EXISTS `GivingCharityCount`(`users` INTEGER,`donations` INTEGER,`charity` TEXT, PRIMARY KEY(`charity`));";
    }

    @Override
    public final com.raizlabs.android.dbflow.e.a.a.a_2 getProperty(String columnName) {
        // Delegates to GivingCharityCount_Table, which throws IllegalArgumentException for unknown
        // names.
        return GivingCharityCount_Table.getProperty(columnName);
    }
}
