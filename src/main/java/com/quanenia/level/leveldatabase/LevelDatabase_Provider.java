/*
 * Exposes one table, StepTable, through an Android content provider under the authority
 * "com.quanenia.level.provider". Each entry point matches the incoming URI against one static
 * UriMatcher and handles only the URI_STEPTABLE case. Unknown URIs throw in the insert, update,
 * delete and type methods but yield a null cursor from query. Write paths call notifyChange on the
 * request URI, and query registers the same URI on its cursor, so readers of the table are told to
 * reload after writes through this provider.
 */
package com.quanenia.level.leveldatabase;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.f.i;

public final class LevelDatabase_Provider extends com.raizlabs.android.dbflow.d.a_2 {

    /**
     * Matches:  /StepTable/
     */
    private static final int URI_STEPTABLE = 0;


    private static final String STEPTABLE = "StepTable";


    /**
     * Matching for URIS.
     */
    private static final UriMatcher uriMatcher;
    static {

        // NO_MATCH is the code returned for the root and any unregistered path, which every switch
        // below sends to its default branch.
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

        uriMatcher.addURI("com.quanenia.level.provider", STEPTABLE, URI_STEPTABLE);

    }



    @Override
	public final String a() {
		// The same constant is passed to FlowManager in every method below, so all reads and
		// writes go to that one database.
		return LevelDatabase.NAME;
	}

    /**
     * The conflict action for this insert comes from the StepTable adapter rather than being fixed
     * here.
     */
    @Override
    protected final int a(Uri uri, ContentValues contentValues) {
        switch (uriMatcher.match(uri)) {

            case URI_STEPTABLE:
                i adapter = FlowManager.g(FlowManager.a(LevelDatabase.NAME, STEPTABLE));
                long id = FlowManager.a(LevelDatabase.NAME).f()
                            .a(STEPTABLE, null,
                                    contentValues, com.raizlabs.android.dbflow.a.a_2.a(adapter.getInsertOnConflictAction()));
                getContext().getContentResolver().notifyChange(uri, null);
                // The row id is turned into a count: an id of 42 returns 1, while an id of 0 or
                // below returns 0.
                return id > 0 ? 1 : 0;   //return number of inserted items.


            default:
                throw new IllegalStateException("Unknown Uri" + uri);

        }

    }

    @Override
    public final String getType(Uri uri) {

        switch (uriMatcher.match(uri)) {

            case URI_STEPTABLE:
                // The "vnd.android.cursor.dir/" prefix is the Android convention for a set of rows
                // rather than a single item.
                return "vnd.android.cursor.dir/StepTable";
            default:
                throw new IllegalArgumentException("Unknown URI" + uri);
        }

    }

    @Override
    public final Uri insert(Uri uri, ContentValues contentValues) {

        Uri returnUri;

        switch (uriMatcher.match(uri)) {
            case URI_STEPTABLE:
                i adapter = FlowManager.g(FlowManager.a(LevelDatabase.NAME, STEPTABLE));
                long id = FlowManager.a(LevelDatabase.NAME).f()
                        .a(STEPTABLE, null,
                                contentValues, com.raizlabs.android.dbflow.a.a_2.a(adapter.getInsertOnConflictAction()));

                returnUri = ContentUris.withAppendedId(uri, id);
                // Observers are notified on the table URI, not on the returned id URI.
                getContext().getContentResolver().notifyChange(uri, null);
                break;
            default:
                throw new IllegalStateException("Unknown Uri" + uri);

        }

        return returnUri;
    }

    @Override
    public final int delete(Uri uri, String s, String[] strings) {

        switch (uriMatcher.match(uri)) {

            case URI_STEPTABLE:
                long rowsUpdated = FlowManager.a(LevelDatabase.NAME).f()
                        .a(STEPTABLE, s, strings);
                // Observers are notified only when at least one row was removed.
                if (rowsUpdated > 0)
                    getContext().getContentResolver().notifyChange(uri, null);
                // The long count is narrowed to int to fit the ContentProvider contract.
                return (int)rowsUpdated;

            default:
                throw new IllegalArgumentException("Unknown URI" + uri);

        }

    }


    @Override
    public int update(Uri uri, ContentValues contentValues, String s, String[] strings) {

        switch (uriMatcher.match(uri)) {

            case URI_STEPTABLE:
                i adapter = FlowManager.g(FlowManager.a(LevelDatabase.NAME, STEPTABLE));
                long id = FlowManager.a(LevelDatabase.NAME).f()
                        .a(STEPTABLE, contentValues, s,
                                strings, com.raizlabs.android.dbflow.a.a_2.a(adapter.getUpdateOnConflictAction()));
                // As in delete, notification is skipped when no rows changed.
                if (id > 0)
                    getContext().getContentResolver().notifyChange(uri, null);

                return (int)id;
            default:
                throw new IllegalStateException("Unknown Uri" + uri);
        }

    }




    @Override
    public final Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {

        // Starting from null means any unmatched URI falls through and returns null instead of
        // throwing.
        Cursor cursor = null;
        switch (uriMatcher.match(uri)) {

            case URI_STEPTABLE:
                cursor = FlowManager.a(LevelDatabase.NAME).f()
                        .a(STEPTABLE, projection, selection,
                                selectionArgs, null, null, sortOrder);
                break;

            default:
                break;
        }
        // Registering the cursor on the request URI links it to the notifyChange calls made by the
        // write methods.
        if (cursor != null)
            cursor.setNotificationUri(getContext().getContentResolver(), uri);

        return cursor;
    }



}
