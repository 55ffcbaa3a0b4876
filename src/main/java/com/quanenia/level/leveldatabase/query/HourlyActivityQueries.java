package com.quanenia.level.leveldatabase.query;

import com.raizlabs.android.dbflow.e.a.a.d_2;
import com.raizlabs.android.dbflow.e.a.o;
import com.quanenia.level.util.DateUtils2;
import com.quanenia.level.model.UserHourActivity;
import com.quanenia.level.model.UserHourActivity_Table;

import rx.Observable;

import java.util.Date;
import java.util.List;

public class HourlyActivityQueries extends BaseQueries
{
    /**
     * Find all activities on the day and hour.
     *
     * @param date the date
     * @param hour the hour
     * @return a list of activity
     */
    public static List<UserHourActivity> findByDayAndHour(long date, int hour)
    {
        // The day is normalized from the long value, and hour is matched as a separate column.
        Date day = DateUtils2.startOfDay(date);

        return o.a(new d_2[0])
                .a(UserHourActivity.class)
                .a(UserHourActivity_Table.activityDate.a(day.getTime()),
                   UserHourActivity_Table.hour.a(hour)).c();
    }


    /**
     * Find all activities on the range of date.
     *
     * @param date the date
     * @return a list of activity
     */
    public static List<UserHourActivity> findByDay(Date date)
    {
        Date day = DateUtils2.startOfDay(date);
        long dayStart = day.getTime();
        // 86,399,999 ms is one less than 24 × 3,600,000, the last millisecond before the next
        // midnight.
        long dayEnd = day.getTime() + 86399999;

        return o.a(new d_2[0])
                .a(UserHourActivity.class)
                .a(UserHourActivity_Table.activityDate.b(dayStart),
                        UserHourActivity_Table.activityDate.c(dayEnd)).c();
    }

    /**
     * Find list of last 30 days including current date.
     *
     * @param date the date
     * @return a list of activity
     */
    public static List<UserHourActivity> findLast30Days(Date date) {

        // Both bounds are start-of-day values, so the time of day in date does not shift the
        // window.
        Date dateEnd = DateUtils2.startOfDay(date);
        Date dateStart = DateUtils2.addDays(dateEnd, -30);

        return o.a(new d_2[0])
                .a(UserHourActivity.class)
                .a(UserHourActivity_Table.activityDate.b(dateStart.getTime()),
                        UserHourActivity_Table.activityDate.c(dateEnd.getTime())).c();
    }

    /**
     * Observe the hourly activity of a day.
     *
     * @param date the date
     * @return a list of UserHourActivity
     */
    public static Observable<List<UserHourActivity>> observeByDay(Date date) {
        // Uses dayOf rather than startOfDay, with a single condition instead of the two-bound
        // window of findByDay.
        return BaseQueries.observeList(UserHourActivity.class,
                UserHourActivity_Table.activityDate.a(DateUtils2.dayOf(date).getTime()));
    }
}
