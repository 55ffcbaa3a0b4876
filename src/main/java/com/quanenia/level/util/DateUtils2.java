package com.quanenia.level.util;

import java.util.Calendar;
import java.util.Date;

/**
 * Day arithmetic for the cached tables. A stored day is local midnight in the default time zone,
 * as DashboardActivityQueries computes it inline.
 */
public class DateUtils2
{
    public static Date startOfDay(long time)
    {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(time);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTime();
    }

    public static Date startOfDay(Date date)
    {
        return startOfDay(date.getTime());
    }

    /**
     * The last millisecond of the day that is days after the day of time.
     */
    public static Date endOfDay(long time, int days)
    {
        Calendar cal = Calendar.getInstance();
        cal.setTime(startOfDay(time));
        cal.add(Calendar.DAY_OF_MONTH, days + 1);
        cal.add(Calendar.MILLISECOND, -1);
        return cal.getTime();
    }

    public static Date addDays(Date date, int days)
    {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.add(Calendar.DAY_OF_MONTH, days);
        return cal.getTime();
    }

    public static Date shift(Date date, int days)
    {
        return addDays(date, days);
    }

    public static Date toDate(long time)
    {
        return startOfDay(time);
    }

    public static Date dayOf(Date date)
    {
        return startOfDay(date);
    }

    public static Date toActivityDate(Date date)
    {
        return startOfDay(date);
    }

    public static Date toHourActivityDate(Date date)
    {
        return startOfDay(date);
    }

    public static Date toDatabaseTime(Date date)
    {
        return startOfDay(date);
    }

    /**
     * The day of date, as the stored goal date.
     */
    public static Date format(Date date)
    {
        return startOfDay(date);
    }
}
