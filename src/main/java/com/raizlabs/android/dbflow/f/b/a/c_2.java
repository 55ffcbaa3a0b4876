package com.raizlabs.android.dbflow.f.b.a;

/**
 * Description: Represents a single unit of work, given a database.
 */
public interface c_2 {

    /**
     * Implement this method to run the {@link c_2}.
     *
     * @param database This is database used for the {@link c_2}
     */
    void a(com.raizlabs.android.dbflow.f.b.g_2 database);

}
