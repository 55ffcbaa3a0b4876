/*
 * Groups four static nested subclasses of a_2, each tied to one model class through its
 * constructor and each overriding c() to pass one type constant from d_2 and one column name to
 * a(). UserHourActivity, UserActivity and DashboardActivitySummary each get a TEXT "cachedSteps"
 * entry, and UserActivity also gets a separate INTEGER "currentGoal" entry.
 */
package com.quanenia.level.leveldatabase;

import com.raizlabs.android.dbflow.e.b.a_2;
import com.raizlabs.android.dbflow.e.d_2;
import com.quanenia.level.model.DashboardActivitySummary;
import com.quanenia.level.model.UserActivity;
import com.quanenia.level.model.UserHourActivity;

/**
 * Migrations that add the text "cachedSteps" columns and the integer "currentGoal" column.
 */
public class CachedColumns
{


    static public class UserHourCachedStepsColumn extends a_2<UserHourActivity>
    {
        /**
         * The table class is only forwarded to the superclass, so the generic bound decides which
         * model each subclass can be built for.
         */
        public UserHourCachedStepsColumn(Class<UserHourActivity> table)
        {
            super(table);
        }

        @Override
        public void c()
        {
            a(d_2.TEXT, "cachedSteps");
        }
    }


    static public class UserActivityCachedStepsColumn extends a_2<UserActivity>
    {
        public UserActivityCachedStepsColumn(Class<UserActivity> table)
        {
            super(table);
        }

        @Override
        public void c()
        {
            a(d_2.TEXT, "cachedSteps");
        }
    }

    static public class DashboardCachedStepsColumn extends a_2<DashboardActivitySummary>
    {
        public DashboardCachedStepsColumn(Class<DashboardActivitySummary> table)
        {
            super(table);
        }

        @Override
        public void c()
        {
            a(d_2.TEXT, "cachedSteps");
        }
    }

    /**
     * UserActivity appears in two of these classes, one per column, so adding its two columns
     * takes two separate objects rather than one.
     */
    static public class UserActivityCurrentGoalColumn extends a_2<UserActivity>
    {
        public UserActivityCurrentGoalColumn(Class<UserActivity> table)
        {
            super(table);
        }

        @Override
        public void c()
        {
            a(d_2.INTEGER, "currentGoal");
        }
    }

}
