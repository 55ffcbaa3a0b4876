package com.quanenia.level.di;

import android.content.Context;

/**
 * Factory for the {@link Context} provided by {@link ActivityModule}.
 */

public final class ProvideContextFactory implements a.a.b_2<Context> {

    private final ActivityModule module;

    public ProvideContextFactory(ActivityModule module) {
        // Checked only when assertions are enabled. Otherwise a null module is stored and fails on
        // first use.
        assert module != null;
        this.module = module;
    }

    public static a.a.b_2<Context> create(ActivityModule module) {
        return new ProvideContextFactory(module);
    }

    @Override
    public Context b() {
        return provideContext();
    }

    /**
     * Asks the module on every call. Nothing here caches the context.
     */
    public Context provideContext() {
        return a.a.d_2.a(
            module.provideContext(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
