/*
 * Adapts ActivityModule.provideApiClient to a Dagger factory. It keeps the module and two
 * providers, and each get() asks both providers for values, passes them to the module and rejects
 * a null result. Nothing is cached, so every get() yields whatever the module builds on that call.
 */
package com.quanenia.level.di;

import android.content.Context;

import com.quanenia.level.api.ApiClient;
import com.quanenia.level.events.ResultRelayImpl;

public final class ProvideApiClientFactory implements dagger.internal.Factory<ApiClient> {
    private final ActivityModule module;
    private final javax.inject.Provider<Context> contextProvider;
    private final javax.inject.Provider<ResultRelayImpl> eventsProvider;

    public ProvideApiClientFactory(
        ActivityModule module,
        javax.inject.Provider<Context> contextProvider,
        javax.inject.Provider<ResultRelayImpl> eventsProvider) {
        // The asserts run only when assertions are enabled; without them a null argument is stored
        // and fails later, at get().
        assert module != null;
        this.module = module;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
        assert eventsProvider != null;
        this.eventsProvider = eventsProvider;
    }

    public static dagger.internal.Factory<ApiClient> create(
        ActivityModule module,
        javax.inject.Provider<Context> contextProvider,
        javax.inject.Provider<ResultRelayImpl> eventsProvider) {
        return new ProvideApiClientFactory(module, contextProvider, eventsProvider);
    }

    /**
     * Delegates to provideApiClient, which throws NullPointerException if the module returns null.
     */
    @Override
    public ApiClient get() {
        return provideApiClient();
    }

    /**
     * Both providers are queried on every call. Their results are passed in the order context,
     * events that ActivityModule.provideApiClient takes.
     */
    public ApiClient provideApiClient() {
        return dagger.internal.Preconditions.checkNotNull(
            module.provideApiClient(contextProvider.get(), eventsProvider.get()),
            "Cannot return null from a non-@Nullable @Provides method");
    }
}
