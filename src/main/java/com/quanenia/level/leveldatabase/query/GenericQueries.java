package com.quanenia.level.leveldatabase.query;

import com.raizlabs.android.dbflow.e.a.a.d_2;
import com.raizlabs.android.dbflow.e.a.n;
import com.raizlabs.android.dbflow.e.a.o;
import com.raizlabs.android.dbflow.f.b.a.f_2;

import java.util.List;

/**
 * The type Generic queries.
 */
public class GenericQueries extends BaseQueries
{
    /**
     * Load all.
     *
     * @param <T>      the type parameter
     * @param table    the table
     * @param listener the listener
     */
    public static <T extends com.raizlabs.android.dbflow.f.b_2> void loadAll(Class<T> table,
                                                 final ResultListener<List<T>>
                                                         listener)
    {
        // The listener gets the result exactly as delivered, with no null or empty check.
        o.a(new d_2[0])
                .a(table)
                .e()
                .a(new f_2.c_2<T>()
                {
                    @Override
                    public void a(f_2 transaction, List<T> tResult)
                    {
                        listener.onResult(tResult);
                    }
                }).b();
    }

    /**
     * Save all.
     *
     * @param <T>  the type parameter
     * @param list the list
     */
    public static <T extends com.raizlabs.android.dbflow.f.b_2> void saveAll(List<T> list)
    {
        // Saves one item at a time in list order; if a save throws, the loop stops and later items
        // are not saved. A null list throws NullPointerException.
        for (T item : list)
        {
            item.save();
        }
    }

    /**
     * Delete all.
     *
     * @param <T>   the type parameter
     * @param table the table
     */
    public static <T extends com.raizlabs.android.dbflow.f.b_2> void deleteAll(Class<T> table)
    {
        // An empty condition array; deleteWhere called with no conditions makes the same call.
        com.raizlabs.android.dbflow.e.a.g_2.a(table, new n[0]);
    }


}
