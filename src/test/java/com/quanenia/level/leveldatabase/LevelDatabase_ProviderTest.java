/*
 * Registers the database's content provider under its authority and checks that single and bulk
 * inserts into StepTable are stored and returned by a filtered, sorted query.
 */
package com.quanenia.level.leveldatabase;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class LevelDatabase_ProviderTest {

    /**
     * Builds one unsynced step row with the given step count and timestamp.
     */
    private static ContentValues step(int steps, long timestamp) {
        ContentValues values = new ContentValues();
        values.put("steps", steps);
        values.put("timestamp", timestamp);
        values.put("isSynced", 0);
        return values;
    }

    @Test
    public void insertsAndQueriesStepTable() {
        Robolectric.setupContentProvider(LevelDatabase_Provider.class, "com.quanenia.level.provider");
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        Uri uri = Uri.parse("content://com.quanenia.level.provider/StepTable");

        resolver.insert(uri, step(42, 1000L));
        // bulkInsert returns the number of rows it inserted: two here.
        assertEquals(2, resolver.bulkInsert(uri, new ContentValues[]{step(7, 2000L), step(9, 3000L)}));

        // The timestamp >= 1000 filter keeps all three rows; sorting by timestamp puts the 42-step
        // row at 1000 first.
        Cursor cursor = resolver.query(uri, new String[]{"steps"}, "timestamp >= ?", new String[]{"1000"}, "timestamp");
        assertEquals(3, cursor.getCount());
        cursor.moveToFirst();
        assertEquals(42, cursor.getInt(0));
        // Closing releases the cursor that the query returned.
        cursor.close();
    }
}
