/*
 * Wraps ActivityModule.provideContext as a Dagger factory; every get() calls the module and throws
 * NullPointerException if it returns null.
 */
package com.quanenia.level.di;

import android.content.Context;

/**
 * Factory for the {@link Context} provided by {@link ActivityModule}.
 */

public final class ProvideContextFactory implements dagger.internal.Factory<Context> {

    private final ActivityModule module;

    public ProvideContextFactory(ActivityModule module) {
        // Checked only when assertions are enabled; otherwise a null module fails at the first
        // get().
        assert module != null;
        this.module = module;
    }

    public static dagger.internal.Factory<Context> create(ActivityModule module) {
        return new ProvideContextFactory(module);
    }

    @Override
    public Context get() {
        return provideContext();
    }

    public Context provideContext() {
        return dagger.internal.Preconditions.checkNotNull(
            module.provideContext(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
