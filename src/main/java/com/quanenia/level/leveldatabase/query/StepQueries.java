package com.quanenia.level.leveldatabase.query;

import com.raizlabs.android.dbflow.e.a.a.d_2;
import com.raizlabs.android.dbflow.e.a.o;
import com.quanenia.level.util.DateUtils2;
import com.quanenia.level.model.StepTable;
import com.quanenia.level.model.StepTable_Table;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class StepQueries extends BaseQueries
{

    /**
     * Find all steps that have not been synchronized.
     *
     * @return a list of unsynced steps
     */
    public static List<StepTable> findUnsynced()
    {
        return o.a(new d_2[0]).a(StepTable.class).a(StepTable_Table
                .isSynced.a(false)).c();
    }

    /**
     * Find all unsynced steps in the range of the date.
     *
     * @param date the date
     * @return a list of unsynced steps
     */
    public static List<StepTable> findUnsyncedByDay(Date date)
    {
        // Both bounds come from the normalized day; endOfDay receives the start-of-day value and
        // 0.
        long day = DateUtils2.startOfDay(date).getTime();

        return o.a(new d_2[0])
                .a(StepTable.class)
                .a(StepTable_Table.isSynced.a(false),
                   StepTable_Table.timestamp.b(day),
                   StepTable_Table.timestamp.d(DateUtils2.endOfDay(day, 0).getTime())
                 )
                .c();
    }


    /**
     * Mark synced steps
     * @param timestamp the timestamp
     */
    public static void markSyncedUpTo(final long timestamp)
    {
        // Rows are selected by the timestamp condition alone, not by their current isSynced value.
        o.a(StepTable.class)
                .b()
                .a(StepTable_Table.isSynced.a(true))
                .b(StepTable_Table.timestamp.d(timestamp))
                .h();
    }


    /**
     * Deletes the synced steps stored before the end of yesterday.
     */
    public static void deleteSyncedBeforeToday()
    {
        // The bound is the last millisecond of yesterday in the default time zone; e.g. run at
        // 10:15 on the 5th, it is 23:59:59.999 on the 4th.
        Calendar cal = Calendar.getInstance();
        // Calendar.add rolls across month and year boundaries, so on March 1 the bound lands on
        // the last day of February.
        cal.add(Calendar.DAY_OF_MONTH , -1);
        cal.set(Calendar.HOUR_OF_DAY, 23);
        cal.set(Calendar.MINUTE, 59);
        cal.set(Calendar.SECOND, 59);
        cal.set(Calendar.MILLISECOND, 999);
        long dateBefore = cal.getTimeInMillis();
        o.b(StepTable.class)
                .a(StepTable_Table.timestamp.d(dateBefore),
                        StepTable_Table.isSynced.a(true))
                .h();
    }


    /**
     * Find steps for the range of date.
     *
     * @param date the date
     * @return a list of steps
     */
    public static List<StepTable> findByDay(Date date)
    {
        // Unlike findUnsyncedByDay, the synced state plays no part here.
        long day = DateUtils2.startOfDay(date).getTime();

        return o.a(new d_2[0])
                .a(StepTable.class)
                .a(StepTable_Table.timestamp.b(day), StepTable_Table.timestamp.d(DateUtils2.endOfDay(day, 0).getTime()))
                .c();
    }
}
