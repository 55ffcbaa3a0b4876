package com.quanenia.level.di;

import com.quanenia.level.events.ResultRelayImpl;

public final class ProvideConfigFactory implements dagger.internal.Factory<ResultRelayImpl> {
    private final ActivityModule module;

    public ProvideConfigFactory(ActivityModule module) {
        // Checked only when assertions are enabled.
        assert module != null;
        this.module = module;
    }

    public static dagger.internal.Factory<ResultRelayImpl> create(ActivityModule module) {
        return new ProvideConfigFactory(module);
    }

    @Override
    public ResultRelayImpl get() {
        return provideConfig();
    }

    /**
     * Each call asks the module, which builds a new ResultRelayImpl every time.
     */
    public ResultRelayImpl provideConfig() {
        return dagger.internal.Preconditions.checkNotNull(
            module.provideConfig(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
