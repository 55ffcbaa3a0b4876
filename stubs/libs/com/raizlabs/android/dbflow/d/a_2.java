package com.raizlabs.android.dbflow.d;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.net.Uri;

import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowManager;

/**
 * Stand-in for DBFlow's BaseContentProvider (DBFlow is served in no version). Providers start
 * before Application.onCreate, so onCreate initialises FlowManager itself.
 */
public abstract class a_2 extends ContentProvider {

    /** PropertyConverter */
    public interface a_3 {
        com.raizlabs.android.dbflow.e.a.a.d_2 fromName(String name);
    }

    /** The database name. */
    public abstract String a();

    /** bulkInsert of one row: the count inserted. */
    protected abstract int a(Uri uri, ContentValues values);

    @Override
    public boolean onCreate() {
        FlowManager.init(new FlowConfig.Builder(getContext()).build());
        return true;
    }

    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        int count = 0;
        for (ContentValues value : values) {
            count += a(uri, value);
        }
        return count;
    }
}
