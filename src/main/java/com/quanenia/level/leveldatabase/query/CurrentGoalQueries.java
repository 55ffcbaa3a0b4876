package com.quanenia.level.leveldatabase.query;

import com.raizlabs.android.dbflow.e.a.a.d_2;
import com.raizlabs.android.dbflow.e.a.o;
import com.quanenia.level.util.DateUtils2;
import com.quanenia.level.model.CurrentGoal;
import com.quanenia.level.model.CurrentGoal_Table;

import java.util.Date;

/**
 * Queries regarding the current goal.
 */
public class CurrentGoalQueries {

    /**
     * Find by date current goal.
     *
     * @param date the date
     * @return the current goal
     */
    public static CurrentGoal findByDate(Date date)
    {
        // Normalized to the start of the day, so the time of day in date has no effect on the
        // lookup.
        long day = DateUtils2.startOfDay(date).getTime();
        return o.a(new d_2[0])
                .a(CurrentGoal.class)
                .a(
                        CurrentGoal_Table.timeStamp.a(day))
                .d();
    }


}
