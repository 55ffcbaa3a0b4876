package com.raizlabs.android.dbflow.config;

import com.quanenia.level.leveldatabase.LevelDatabase;

/**
 * The holder that DBFlow's annotation processor would have written: FlowManager.init loads it by
 * name and it registers the app's databases.
 */
public final class GeneratedDatabaseHolder extends c_2 {

    public GeneratedDatabaseHolder() {
        putDatabase(new LevelDatabase(this));
    }
}
