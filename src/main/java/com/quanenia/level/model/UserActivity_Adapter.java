/*
 * Maps UserActivity objects to and from rows of the UserActivity table, whose primary key is
 * activityDate. Writes go through either bindToInsertValues, which fills ContentValues, or
 * bindToInsertStatement, which places values at numbered positions matching the ten placeholders
 * of the insert query. Reads go through loadFromCursor. All three handle the same ten columns. The
 * cachedSteps column holds a static UserActivity field, turned to and from text by one
 * LongSetConverter kept per adapter. Inserts and updates both replace an existing row with the
 * same activityDate.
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
import com.quanenia.level.model.converter.LongSetConverter;

public final class UserActivity_Adapter extends i<UserActivity> {
    /**
     * Converts the static cachedSteps set to the text stored in the cachedSteps column and back;
     * the bind and load methods of this adapter all share the one instance.
     */
    private final LongSetConverter typeConverterLongSetConverter;
    
    public UserActivity_Adapter(c_2 databaseDefinition, b_2 modelContainer) {
        super(modelContainer);
        this.typeConverterLongSetConverter = new LongSetConverter();
    }
    
    @Override
	public final void bindToContentValues(ContentValues values, UserActivity model) {
        // ContentValues writes reuse the insert mapping, so every column, including the
        // activityDate key, is written each time.
        bindToInsertValues(values, model);
    }
    
    @Override
	public final void bindToInsertStatement(f_2 sqLiteStatement, UserActivity model, int start) {
        String filterConverter;
        // Positions count from start + 1, so with start 0 (as bindToStatement passes) totalSteps
        // goes to 1 and cachedSteps to 10, the same order as the columns in the insert query.
        final int i = start + 1;
        sqLiteStatement.a(i, model.totalSteps);
        final int i2 = i + 1;
        sqLiteStatement.a(i2, model.totalDistance);
        final int i3 = i2 + 1;
        sqLiteStatement.a(i3, model.totalCaloriesBurned);
        final int i4 = i3 + 1;
        sqLiteStatement.a(i4, model.totalActiveTime);
        final int i5 = i4 + 1;
        sqLiteStatement.a(i5, model.currentGoal);
        final int i6 = i5 + 1;
        sqLiteStatement.a(i6, model.activityDate);
        // Nullable String fields take the one-argument form when null; their positions i6 + 1 to
        // i6 + 4 are fixed, so a null never moves later values.
        if (model.goalMet != null) {
            sqLiteStatement.a(i6 + 1, model.goalMet);
        }
        else {
            sqLiteStatement.a(i6 + 1);
        }
        if (model.id != null) {
            sqLiteStatement.a(i6 + 2, model.id);
        }
        else {
            sqLiteStatement.a(i6 + 2);
        }
        if (model.username != null) {
            sqLiteStatement.a(i6 + 3, model.username);
        }
        else {
            sqLiteStatement.a(i6 + 3);
        }
        // cachedSteps is read from the UserActivity class, not from the model, so every row
        // written at a given moment gets the same value whatever model is passed; a null set or
        // null converter result takes the one-argument form.
        if (UserActivity.cachedSteps != null) {
            filterConverter = this.typeConverterLongSetConverter.getDBValue(UserActivity.cachedSteps);
        }
        else {
            filterConverter = null;
        }
        if (filterConverter != null) {
            sqLiteStatement.a(i6 + 4, filterConverter);
        }
        else {
            sqLiteStatement.a(i6 + 4);
        }
    }
    
    public final void bindToInsertValues(ContentValues values, UserActivity model) {
        values.put(UserActivity_Table.totalSteps.d(), model.totalSteps);
        values.put(UserActivity_Table.totalDistance.d(), model.totalDistance);
        values.put(UserActivity_Table.totalCaloriesBurned.d(), model.totalCaloriesBurned);
        values.put(UserActivity_Table.totalActiveTime.d(), model.totalActiveTime);
        values.put(UserActivity_Table.currentGoal.d(), model.currentGoal);
        values.put(UserActivity_Table.activityDate.d(), model.activityDate);
        if (model.goalMet != null) {
            values.put(UserActivity_Table.goalMet.d(), model.goalMet);
        }
        else {
            values.putNull(UserActivity_Table.goalMet.d());
        }
        if (model.id != null) {
            values.put(UserActivity_Table.id.d(), model.id);
        }
        else {
            values.putNull(UserActivity_Table.id.d());
        }
        if (model.username != null) {
            values.put(UserActivity_Table.username.d(), model.username);
        }
        else {
            values.putNull(UserActivity_Table.username.d());
        }
        // As in bindToInsertStatement, the value comes from the static set, and a null set or null
        // converter result is stored with putNull.
        String filterConverter;
        if (UserActivity.cachedSteps != null) {
            filterConverter = this.typeConverterLongSetConverter.getDBValue(UserActivity.cachedSteps);
        }
        else {
            filterConverter = null;
        }
        if (filterConverter != null) {
            values.put(UserActivity_Table.cachedSteps.d(), filterConverter);
        }
        else {
            values.putNull(UserActivity_Table.cachedSteps.d());
        }
    }
    
    public final void bindToStatement(f_2 sqLiteStatement, UserActivity model) {
        this.bindToInsertStatement(sqLiteStatement, model, 0);
    }
    
    @Override
	public final boolean exists(UserActivity model, g_2 wrapper) {
        // Relies on getPrimaryConditionClause, so the check matches on activityDate alone; it is
        // true when the query result for UserActivity rows under that condition is above zero.
        return new p(l.a(new d_2[0])).a(UserActivity.class).a(new n[] { this.getPrimaryConditionClause(model) }).a(wrapper) > 0L;
    }
    
    @Override
	public final d_2[] getAllColumnProperties() {
        return UserActivity_Table.getAllColumnProperties();
    }
    
    @Override
	public final String getCompiledStatementQuery() {
        // Same text as getInsertStatementQuery; OR REPLACE means saving a model whose activityDate
        // is already stored overwrites that row.
        return "INSERT OR REPLACE INTO `UserActivity`(`totalSteps`,`totalDistance`,`totalCaloriesBurned`,`totalActiveTime`,`currentGoal`,`activityDate`,`goalMet`,`id`,`username`,`cachedSteps`) VALUES (?,?,?,?,?,?,?,?,?,?)";
    }
    
    @Override
	public final String getCreationQuery() {
        // activityDate is the only key column, so at most one row exists per activityDate value;
        // cachedSteps is kept as TEXT produced by the converter.
        return "CREATE TABLE IF NOT EXISTS `UserActivity`(`totalSteps` INTEGER,`totalDistance` REAL,`totalCaloriesBurned` REAL,`totalActiveTime` INTEGER,`currentGoal` INTEGER,`activityDate` INTEGER,`goalMet` TEXT,`id` TEXT,`username` TEXT,`cachedSteps` TEXT, PRIMARY KEY(`activityDate`));";
    }
    
    @Override
	public final a_2 getInsertOnConflictAction() {
        return a_2.REPLACE;
    }
    
    @Override
	public final String getInsertStatementQuery() {
        return "INSERT OR REPLACE INTO `UserActivity`(`totalSteps`,`totalDistance`,`totalCaloriesBurned`,`totalActiveTime`,`currentGoal`,`activityDate`,`goalMet`,`id`,`username`,`cachedSteps`) VALUES (?,?,?,?,?,?,?,?,?,?)";
    }
    
    @Override
	public final Class<UserActivity> getModelClass() {
        return UserActivity.class;
    }
    
    @Override
	public final e_2 getPrimaryConditionClause(UserActivity model) {
        // The clause holds one condition on activityDate with the model's value, matching the
        // single-column key in getCreationQuery.
        final e_2 clause = e_2.h();
        clause.a(UserActivity_Table.activityDate.a(model.activityDate));
        return clause;
    }
    
    @Override
	public final com.raizlabs.android.dbflow.e.a.a.a_2 getProperty(String s) {
        // Unknown names throw IllegalArgumentException, as in UserActivity_Table.getProperty.
        return UserActivity_Table.getProperty(s);
    }
    
    @Override
	public final String getTableName() {
        return "`UserActivity`";
    }
    
    @Override
	public final a_2 getUpdateOnConflictAction() {
        return a_2.REPLACE;
    }
    
    @Override
	public final void loadFromCursor(Cursor cursor, UserActivity model) {
        // Each column is found by name, and a column missing from the cursor (index -1) or holding
        // SQL NULL gives 0 for numbers and null for strings. For example, a cursor selecting only
        // activityDate leaves totalSteps at 0 and username null.
        final int columnIndex = cursor.getColumnIndex("totalSteps");
        if (columnIndex != -1 && !cursor.isNull(columnIndex)) {
            model.totalSteps = cursor.getInt(columnIndex);
        }
        else {
            model.totalSteps = 0;
        }
        final int columnIndex2 = cursor.getColumnIndex("totalDistance");
        if (columnIndex2 != -1 && !cursor.isNull(columnIndex2)) {
            model.totalDistance = cursor.getFloat(columnIndex2);
        }
        else {
            model.totalDistance = 0.0f;
        }
        final int columnIndex3 = cursor.getColumnIndex("totalCaloriesBurned");
        if (columnIndex3 != -1 && !cursor.isNull(columnIndex3)) {
            model.totalCaloriesBurned = cursor.getFloat(columnIndex3);
        }
        else {
            model.totalCaloriesBurned = 0.0f;
        }
        final int columnIndex4 = cursor.getColumnIndex("totalActiveTime");
        if (columnIndex4 != -1 && !cursor.isNull(columnIndex4)) {
            model.totalActiveTime = cursor.getInt(columnIndex4);
        }
        else {
            model.totalActiveTime = 0;
        }
        final int columnIndex5 = cursor.getColumnIndex("currentGoal");
        if (columnIndex5 != -1 && !cursor.isNull(columnIndex5)) {
            model.currentGoal = cursor.getInt(columnIndex5);
        }
        else {
            model.currentGoal = 0;
        }
        final int columnIndex6 = cursor.getColumnIndex("activityDate");
        if (columnIndex6 != -1 && !cursor.isNull(columnIndex6)) {
            model.activityDate = cursor.getLong(columnIndex6);
        }
        else {
            model.activityDate = 0L;
        }
        final int columnIndex7 = cursor.getColumnIndex("goalMet");
        if (columnIndex7 != -1 && !cursor.isNull(columnIndex7)) {
            model.goalMet = cursor.getString(columnIndex7);
        }
        else {
            model.goalMet = null;
        }
        final int columnIndex8 = cursor.getColumnIndex("id");
        if (columnIndex8 != -1 && !cursor.isNull(columnIndex8)) {
            model.id = cursor.getString(columnIndex8);
        }
        else {
            model.id = null;
        }
        final int columnIndex9 = cursor.getColumnIndex("username");
        if (columnIndex9 != -1 && !cursor.isNull(columnIndex9)) {
            model.username = cursor.getString(columnIndex9);
        }
        else {
            model.username = null;
        }
        final int columnIndex10 = cursor.getColumnIndex("cachedSteps");
        if (columnIndex10 != -1 && !cursor.isNull(columnIndex10)) {
            // Writes the static field, so loading any row replaces the cachedSteps set seen by
            // every UserActivity, and a NULL column sets it to null.
            UserActivity.cachedSteps = this.typeConverterLongSetConverter.getModelValue(cursor.getString(columnIndex10));
        }
        else {
            UserActivity.cachedSteps = null;
        }
    }
    
    @Override
	public final UserActivity newInstance() {
        return new UserActivity();
    }
}
