/*
 * Looks up per-day DashboardActivitySummary rows in four ways: synchronously for one summary or a
 * list, asynchronously through a ResultListener, or as an Observable. The synchronous and listener
 * versions build a window from the start of the day to day + 86399999. That offset is 24 × 60 × 60
 * × 1000 − 1 milliseconds, the last millisecond of the same day. The Observable version passes a
 * single start-of-day condition instead.
 */
package com.quanenia.level.leveldatabase.query;

import com.raizlabs.android.dbflow.e.a.a.d_2;
import com.raizlabs.android.dbflow.e.a.o;
import com.raizlabs.android.dbflow.f.b.a.f_2;
import com.quanenia.level.util.DateUtils2;
import com.quanenia.level.model.DashboardActivitySummary;
import com.quanenia.level.model.DashboardActivitySummary_Table;

import rx.Observable;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DashboardActivityQueries
{

    /**
     * Find summary by day.
     *
     * @param date the start of the day in milliseconds
     * @return the summary
     */
    public static DashboardActivitySummary findSummaryByDay(long date)
    {
        // The caller must already pass the start of the day, because no normalising is done here.
        // For example, date 0 gives the bounds 0 and 86399999.
        return o.a(new d_2[0])
                .a(DashboardActivitySummary.class)
                .a(DashboardActivitySummary_Table.activityDate.b(date),
                        DashboardActivitySummary_Table.activityDate.c(date + 86399999))
                .d();
    }

    /**
     * Find summaries by day.
     *
     * @param date the date
     * @return the summaries
     */
    public static List<DashboardActivitySummary> findSummariesByDay(Date date)
    {
        // Normalising first means any time within the day, such as 14:30, produces the same
        // midnight-based window.
        long day = DateUtils2.startOfDay(date).getTime();

        return o.a(new d_2[0])
                .a(DashboardActivitySummary.class)
                .a(DashboardActivitySummary_Table.activityDate.b(day),
                        DashboardActivitySummary_Table.activityDate.c(day + 86399999))
                .c();
    }

    /**
     * Load summary by day.
     *
     * @param date     the date
     * @param listener the listener
     */
    public static void loadSummaryByDay(Date date, final BaseQueries.ResultListener<DashboardActivitySummary> listener)
    {
        // Midnight is computed by hand in the device's default time zone. For example,
        // 14:30:12.345 becomes 00:00:00.000 on the same date.
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        long day = cal.getTimeInMillis();

        // The query is not run on this call; its result list reaches the anonymous callback below,
        // and listener.onResult is called from there.
        o.a(new d_2[0])
                .a(DashboardActivitySummary.class)
                .a(DashboardActivitySummary_Table.activityDate.b(day),
                        DashboardActivitySummary_Table.activityDate.c(day + 86399999))
                .e()
                .a(new f_2.c_2<DashboardActivitySummary>()
                {
                    @Override
                    public void a(f_2 transaction, List<DashboardActivitySummary> tResult)
                    {
                        // A null or empty result still calls the listener, with null. Otherwise
                        // only the first row is passed on and any others are ignored.
                        if (tResult != null && tResult.size() > 0)
                        {
                            listener.onResult(tResult.get(0));
                        }
                        else
                        {
                            listener.onResult(null);
                        }
                    }
                }).b();
    }

    /**
     * Observable single dashboard activity summary.
     *
     * @param date the date
     * @return the dashboard activity summary
     */
    public static Observable<DashboardActivitySummary> observeSummaryByDay(Date date)
    {
        // observeSingle runs the query on the io scheduler and delivers the result on the Android
        // main thread, so subscribers can update UI directly.
        Date day = DateUtils2.startOfDay(date);
        return BaseQueries.observeSingle(DashboardActivitySummary.class,
                DashboardActivitySummary_Table.activityDate.a(day.getTime()));
    }


}
