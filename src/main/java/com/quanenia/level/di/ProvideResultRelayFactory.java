/*
 * Wraps ActivityModule.provideResultRelay as a Dagger factory. The module builds a new
 * ResultRelayImpl per call, so each get() returns a fresh relay, and a null result would raise
 * NullPointerException.
 */
package com.quanenia.level.di;

import com.quanenia.level.events.ResultRelayImpl;

public final class ProvideResultRelayFactory implements dagger.internal.Factory<ResultRelayImpl> {
    private final ActivityModule module;

    public ProvideResultRelayFactory(ActivityModule module) {
        assert module != null;
        this.module = module;
    }

    public static dagger.internal.Factory<ResultRelayImpl> create(ActivityModule module) {
        return new ProvideResultRelayFactory(module);
    }

    @Override
    public ResultRelayImpl get() {
        return provideResultRelay();
    }

    public ResultRelayImpl provideResultRelay() {
        return dagger.internal.Preconditions.checkNotNull(
            module.provideResultRelay(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
