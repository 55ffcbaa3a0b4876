package com.quanenia.level.leveldatabase.query;

import com.raizlabs.android.dbflow.e.a.a.d_2;
import com.raizlabs.android.dbflow.e.a.o;
import com.quanenia.level.util.DateUtils2;
import com.quanenia.level.model.UserActivity;
import com.quanenia.level.model.UserActivity_Table;

import rx.Observable;

import java.util.Date;
import java.util.List;

public class ActivityQueries extends BaseQueries {

    /**
     * Observe the activity in a time range.
     *
     * @param startDate the start date
     * @param endDate   the end date
     * @return a list of UserActivity
     */
    public static Observable<List<UserActivity>> observeActivityBetween(Date startDate, Date endDate) {
        // Both dates are used as given, not normalized to day boundaries; a null date throws
        // NullPointerException.
        return BaseQueries.observeList(UserActivity.class,
                UserActivity_Table.activityDate.b(startDate.getTime()),
                UserActivity_Table.activityDate.d(endDate.getTime()));
    }


    /**
     * Find list of last 30 days including current date.
     *
     * @param date the date
     * @return a list of UserActivity
     */
    public static List<UserActivity> findLast30Days(Date date) {

        // Both bounds are start-of-day values, so the time of day in date does not shift the
        // window.
        Date dateEnd = DateUtils2.startOfDay(date);
        Date dateStart = DateUtils2.addDays(dateEnd, -30);

        return o.a(new d_2[0])
                .a(UserActivity.class)
                .a(UserActivity_Table.activityDate.b(dateStart.getTime()),
                        UserActivity_Table.activityDate.c(dateEnd.getTime())).c();
    }


}
