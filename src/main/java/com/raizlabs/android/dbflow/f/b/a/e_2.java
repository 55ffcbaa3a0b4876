/*
 * Applies one processor callback to each model of a list in order and can report progress after
 * each model. e_2 keeps the builder a_2's own list rather than a copy, so models added to the
 * builder after a() also get processed.
 */
package com.raizlabs.android.dbflow.f.b.a;

import com.raizlabs.android.dbflow.f.h;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Runs a processor over each model of a list, optionally reporting progress.
 */
public class e_2<TModel extends h> implements com.raizlabs.android.dbflow.f.b.a.c_2 {

    public interface c_2<TModel extends h> {

        void a(TModel model);
    }

    public interface b_2<TModel extends h> {

        void a(long current, long total, TModel processedModel);
    }

    final c_2<TModel> c;

    final b_2<TModel> a;

    final List<TModel> b;

    final boolean d;

    e_2(a_2<TModel> builder) {
        a = builder.a;
        b = builder.b;
        c = builder.c;
        d = builder.d;
    }

    @Override
    public void a(com.raizlabs.android.dbflow.f.b.g_2 database) {
        if (b != null) {
            final int size = b.size();
            // The progress index is zero-based: for three models the calls are (0, 3, m0), (1, 3,
            // m1) and (2, 3, m2).
            for (int i = 0; i < size; i++) {
                final TModel model = b.get(i);
                c.a(model);
                if (a != null) {
                    // With d set, progress runs on the thread executing the transaction. Otherwise
                    // each report is posted to the main-thread Handler from g_2.a(), so it may
                    // arrive after later models have already been processed.
                    if (d) {
                        a.a(i, size, model);
                    } else {
                        // The anonymous Runnable needs a final copy of i to capture.
                        final int index = i;
                        g_2.a().post(new Runnable() {
                            @Override
                            public void run() {
                                e_2.this.a.a(index, size, model);
                            }
                        });
                    }
                }
            }
        }
    }

    public static final class a_2<TModel extends h> {

        private final c_2<TModel> c;

        b_2<TModel> a;

        private boolean d;

        List<TModel> b = new ArrayList<>();

        public a_2(c_2<TModel> processor) {
            this.c = processor;
        }

        public a_2<TModel> a(TModel model) {
            b.add(model);
            return this;
        }

        /**
         * A null collection is ignored, while duplicates are kept, so a model added twice is
         * processed twice.
         */
        public a_2<TModel> a(Collection<? extends TModel> models) {
            if (models != null) {
                this.b.addAll(models);
            }
            return this;
        }

        public e_2<TModel> a() {
            return new e_2<>(this);
        }
    }

}
