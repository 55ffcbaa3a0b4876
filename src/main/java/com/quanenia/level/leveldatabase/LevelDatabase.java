/*
 * Describes the local database to its base class. The constructor registers one model adapter per
 * table, each built with the same holder and this database, and then registers four column
 * migrations. The two overrides report the database's name and version.
 */
package com.quanenia.level.leveldatabase;

import com.raizlabs.android.dbflow.config.b_2;
import com.raizlabs.android.dbflow.config.c_2;
import com.quanenia.level.model.*;

/**
 * The local database "level_db": its tables (one per model adapter), its version and the
 * CachedColumns migrations applied on upgrade.
 */
public final class LevelDatabase extends b_2
{
    public static final String NAME = "level_db";

    /**
     * The migrations below are keyed to this constant, so raising it moves them to the new version
     * number as well.
     */
    public static final int VERSION = 2;

    public LevelDatabase(c_2 holder)
    {
        addModelAdapter(new BatteryReportTable_Adapter(holder, this));
        addModelAdapter(new BatteryStatusLog_Adapter(holder, this));
        addModelAdapter(new CharityGroupUser_Adapter(holder, this));
        addModelAdapter(new CurrentGoal_Adapter(holder, this));
        addModelAdapter(new DashboardActivitySummary_Adapter(holder, this));
        addModelAdapter(new Friend_Adapter(holder, this));
        addModelAdapter(new GivingCharityCount_Adapter(holder, this));
        addModelAdapter(new Goal_Adapter(holder, this));
        addModelAdapter(new Notification_Adapter(holder, this));
        addModelAdapter(new StepTable_Adapter(holder, this));
        addModelAdapter(new UserActivity_Adapter(holder, this));
        addModelAdapter(new UserHourActivity_Adapter(holder, this));
        addModelAdapter(new UserHourActivityAvg_Adapter(holder, this));

        // All four migrations are registered under the same version, and two of them act on
        // UserActivity.
        addMigration(VERSION, new CachedColumns.UserHourCachedStepsColumn(UserHourActivity.class));
        addMigration(VERSION, new CachedColumns.UserActivityCachedStepsColumn(UserActivity.class));
        addMigration(VERSION, new CachedColumns.DashboardCachedStepsColumn(DashboardActivitySummary.class));
        addMigration(VERSION, new CachedColumns.UserActivityCurrentGoalColumn(UserActivity.class));
    }

    @Override
    public String getDatabaseName()
    {
        return NAME;
    }

    @Override
    public int getDatabaseVersion()
    {
        return VERSION;
    }
}
