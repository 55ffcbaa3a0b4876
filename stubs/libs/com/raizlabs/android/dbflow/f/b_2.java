package com.raizlabs.android.dbflow.f;

import com.raizlabs.android.dbflow.config.FlowManager;

/**
 * Stand-in for DBFlow's BaseModel (DBFlow is served in no version): saves and deletes through the
 * model adapter of the runtime class. Holds no state, so models stay serialisable as they are.
 */
public class b_2 implements h {

    public b_2() {
    }

    /** Inserts the row, replacing one with the same primary key. */
    @SuppressWarnings("unchecked")
    public void save() {
        FlowManager.g((Class<b_2>) getClass()).save(this);
    }

    /** Deletes the rows matching this model's primary key. */
    @SuppressWarnings("unchecked")
    public void delete() {
        FlowManager.g((Class<b_2>) getClass()).delete(this);
    }
}
