package com.quanenia.level.leveldatabase.query;

import com.raizlabs.android.dbflow.e.a.n;
import com.raizlabs.android.dbflow.e.a.p;

import rx.Observable;
import rx.Subscriber;

import java.util.List;

/**
 * Base for the query classes; the observe helpers run their query inside the subscription
 * callback, not when they are called.
 */
public class BaseQueries
{

    /**
     * The interface Result listener.
     *
     * @param <T> the type parameter
     */
    public interface ResultListener<T>
    {
        /**
         * On result.
         *
         * @param result the result
         */
        void onResult(T result);
    }


    /**
     * Observe list.
     *
     * @param <T>             the type parameter
     * @param table           the table
     * @param conditionGroups the condition groups
     * @return the observable list
     */
    protected static <T extends com.raizlabs.android.dbflow.f.b_2> Observable<List<T>> observeList(
            final Class<T> table, final n... conditionGroups)
    {
        // Nothing is queried until the callback below runs, and each run issues a fresh query.
        return Observable.create(new Observable.OnSubscribe<List<T>>()
        {
            @Override
            public void call(Subscriber<? super List<T>> subscriber)
            {
                try
                {
                    // onCompleted() follows only a successful delivery; if the query throws, it is skipped.
                    subscriber.onNext(BaseQueries.queryList(table, conditionGroups));
                    subscriber.onCompleted();
                } catch (Exception e)
                {
                    // The exception is printed and then handed to the subscriber, so the failure
                    // still reaches it.
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * Observe single.
     *
     * @param <T>             the type parameter
     * @param table           the table
     * @param conditionGroups the condition groups
     * @return the observable item
     */
    protected static <T extends com.raizlabs.android.dbflow.f.b_2> Observable<T> observeSingle(
            final Class<T> table, final n... conditionGroups)
    {
        return Observable.create(new Observable.OnSubscribe<T>()
        {
            @Override
            public void call(Subscriber<? super T> subscriber)
            {
                try
                {
                    // Same pattern as observeList, delivering a single row instead of a list.
                    subscriber.onNext(BaseQueries.querySingle(table, conditionGroups));
                    subscriber.onCompleted();
                } catch (Exception e)
                {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }


    /**
     * Delete where.
     *
     * @param <T>             the type parameter
     * @param table           the table
     * @param conditionGroups the condition groups
     */
    public static <T extends com.raizlabs.android.dbflow.f.b_2> void deleteWhere(Class<T> table, n... conditionGroups)
    {
        // With no conditions this is the same call deleteAll makes with an empty array.
        com.raizlabs.android.dbflow.e.a.g_2.a(table, conditionGroups);
    }

    /**
     * Query list list.
     *
     * @param <T>             the type parameter
     * @param table           the table
     * @param conditionGroups the condition groups
     * @return the list
     */
    private static <T extends com.raizlabs.android.dbflow.f.b_2> List<T> queryList(Class<T> table, n... conditionGroups)
    {
        return new p().a(table)
                .a(conditionGroups)
                .c();
    }

    /**
     * Query single t.
     *
     * @param <T>             the type parameter
     * @param table           the table
     * @param conditionGroups the condition groups
     * @return the t
     */
    private static <T extends com.raizlabs.android.dbflow.f.b_2> T querySingle(Class<T> table, n... conditionGroups)
    {
        return new p().a(table)
                .a(conditionGroups)
                .d();
    }


}
