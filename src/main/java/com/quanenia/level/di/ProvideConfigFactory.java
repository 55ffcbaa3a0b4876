package com.quanenia.level.di;

import com.quanenia.level.events.ResultRelayImpl;

public final class ProvideConfigFactory implements a.a.b_2<ResultRelayImpl> {
    private final ActivityModule module;

    public ProvideConfigFactory(ActivityModule module) {
        // Checked only when assertions are enabled.
        assert module != null;
        this.module = module;
    }

    public static a.a.b_2<ResultRelayImpl> create(ActivityModule module) {
        return new ProvideConfigFactory(module);
    }

    @Override
    public ResultRelayImpl b() {
        return provideConfig();
    }

    /**
     * Each call asks the module, which builds a new ResultRelayImpl every time.
     */
    public ResultRelayImpl provideConfig() {
        return a.a.d_2.a(
            module.provideConfig(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
