/*
 * Reads models from the local database and passes them on, either to a ResultRelayImpl or to a
 * listener. The instance load, loadDashboard, subscribes an RxJava pipeline with a Subscriber from
 * createCallback, which forwards each item, the completion and any error to the relay under the
 * caller's code. The caller matches replies to requests by that code. The static helpers need no
 * relay: one hands the model classes to g_2.a, one deletes notifications by timestamp, and one
 * returns charity group users through a BaseQueries.ResultListener.
 */
package com.quanenia.level.leveldatabase.loader;

import com.raizlabs.android.dbflow.e.a.g_2;
import com.raizlabs.android.dbflow.e.a.p;
import com.raizlabs.android.dbflow.f.b.a.f_2;
import com.quanenia.level.events.DataResult;
import com.quanenia.level.events.ResultRelayImpl;
import com.quanenia.level.events.Transformer;
import com.quanenia.level.leveldatabase.query.ActivityQueries;
import com.quanenia.level.leveldatabase.query.BaseQueries;
import com.quanenia.level.leveldatabase.query.DashboardActivityQueries;
import com.quanenia.level.leveldatabase.query.HourlyActivityQueries;
import com.quanenia.level.model.BatteryReportTable;
import com.quanenia.level.model.BatteryStatusLog;
import com.quanenia.level.model.CharityGroupUser;
import com.quanenia.level.model.CharityGroupUser_Table;
import com.quanenia.level.model.CurrentGoal;
import com.quanenia.level.model.DashboardActivitySummary;
import com.quanenia.level.model.Friend;
import com.quanenia.level.model.Notification;
import com.quanenia.level.model.Notification_Table;
import com.quanenia.level.model.UserActivity;
import com.quanenia.level.model.UserHourActivity;
import com.quanenia.level.model.UserHourActivityAvg;
import com.quanenia.level.util.DateUtils2;

import rx.Subscriber;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Loads models from the local database and delivers the
 * results, completion and errors to the given relay,
 * tagged with the caller's code.
 */
public class DataLoader
{
    /**
     * Set once in the constructor and shared by every Subscriber this instance creates.
     */
    private ResultRelayImpl view;

    public DataLoader (ResultRelayImpl view)
    {
        this.view = view;
    }

    /**
     * Each call builds a new Subscriber bound to one code. RxJava ends a stream with either
     * onCompleted or onError, so the relay sees any number of DataResult posts followed by at most
     * one postCode or postError.
     */
    private <T> Subscriber<T> createCallback (final int code)
    {
        return new Subscriber<T>()
        {
            @Override
            public void onCompleted ()
            {
                view.postCode(code);
            }

            @Override
            public void onNext (T t)
            {
                view.post(new DataResult(t, code));
            }

            @Override
            public void onError (Throwable e)
            {
                view.postError(e, code);
            }
        };
    }

    /**
     * Passes these nine model classes to g_2.a in one call.
     */
    public static void registerTables() {
        g_2.a(BatteryReportTable.class, BatteryStatusLog.class, CharityGroupUser.class,
                DashboardActivitySummary.class, Friend.class, Notification.class, UserActivity.class,
                UserHourActivityAvg.class,
                CurrentGoal.class);
    }

    /**
     * Builds the condition from the timestamp column and the given notification's timestamp, so
     * rows are picked by timestamp alone and not by any other field.
     */
    public static void deleteNotification(Notification notification) {
        BaseQueries.deleteWhere(Notification.class,
                Notification_Table.timestamp.a(notification.getTimestamp()));
    }

    /**
     * Returns nothing; the rows reach the caller only when the a method of the f_2.c_2 callback
     * hands its list to listener.onResult.
     */
    public static void loadCharityGroupUsers(String charity, final BaseQueries.ResultListener<List<CharityGroupUser>> listener) {
        new p().a(CharityGroupUser.class).a(CharityGroupUser_Table.charity.a(charity))
                .e().a(new f_2.c_2<CharityGroupUser>() {
            @Override
            public void a(f_2 transaction, List<CharityGroupUser> tResult) {
                listener.onResult(tResult);
            }
        }).b();
    }

    /**
     * zip pairs the first item of each of the three sources, so nothing is posted until all three
     * have emitted. If any source completes without an item, the relay gets only the completion
     * code.
     */
    public void loadDashboard (Date date, int callbackId)
    {
        rx.Observable.zip(
                ActivityQueries.observeActivityBetween(DateUtils2.addDays(date, -30), date),
                HourlyActivityQueries.observeByDay(date),
                DashboardActivityQueries.observeSummaryByDay(date),
                new rx.functions.Func3<List<UserActivity>, List<UserHourActivity>, DashboardActivitySummary, Object>()
                {
                    @Override
                    public Object call (
                            List<UserActivity> userActivities,
                            List<UserHourActivity> hourActivities,
                            DashboardActivitySummary summary
                    )
                    {
                        // Position carries the meaning: index 0 holds the activities from
                        // DateUtils2.addDays(date, -30) to date, index 1 the hourly rows for the
                        // day and index 2 the summary. Receivers that read by index break if this
                        // order changes.
                        List list = new ArrayList<>();
                        list.add(userActivities);
                        list.add(hourActivities);
                        list.add(summary);
                        return list;
                    }
                })
        .compose(Transformer.IDENTITY.compose())
        .subscribe(this.<Object>createCallback(callbackId));
    }
}
