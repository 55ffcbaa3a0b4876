package com.quanenia.level.leveldatabase.query;

import com.raizlabs.android.dbflow.e.a.n;
import com.raizlabs.android.dbflow.e.a.p;

import g.b_2;
import g.h_2;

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
    protected static <T extends com.raizlabs.android.dbflow.f.b_2> b_2<List<T>> observeList(
            final Class<T> table, final n... conditionGroups)
    {
        // Nothing is queried until the callback below runs, and each run issues a fresh query.
        return b_2.a(new b_2.a_2<List<T>>()
        {
            @Override
            public void a(h_2<? super List<T>> subscriber)
            {
                try
                {
                    // T_() follows only a successful delivery; if the query throws, it is skipped.
                    subscriber.a(BaseQueries.queryList(table, conditionGroups));
                    subscriber.T_();
                } catch (Exception e)
                {
                    // The exception is printed and then handed to the subscriber, so the failure
                    // still reaches it.
                    e.printStackTrace();
                    subscriber.a(e);
                }
            }
        }).b(g.a.b.a_2.a()).a(g.g.a_2.a());
    }

    /**
     * Observe single.
     *
     * @param <T>             the type parameter
     * @param table           the table
     * @param conditionGroups the condition groups
     * @return the observable item
     */
    protected static <T extends com.raizlabs.android.dbflow.f.b_2> b_2<T> observeSingle(
            final Class<T> table, final n... conditionGroups)
    {
        return b_2.a(new b_2.a_2<T>()
        {
            @Override
            public void a(h_2<? super T> subscriber)
            {
                try
                {
                    // Same pattern as observeList, delivering a single row instead of a list.
                    subscriber.a(BaseQueries.querySingle(table, conditionGroups));
                    subscriber.T_();
                } catch (Exception e)
                {
                    e.printStackTrace();
                    subscriber.a(e);
                }
            }
        }).b(g.g.a_2.a()).a(g.a.b.a_2.a());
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
