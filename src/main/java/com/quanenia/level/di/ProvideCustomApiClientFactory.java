/*
 * Adapts ActivityModule.provideCustomApiClient, which builds its result through
 * ClientFactory.createAdapter, to a Dagger factory for ApiClient.CustomApiClient. Each get()
 * queries the context and relay providers again, hands their values to the module and rejects a
 * null result, so nothing is reused between calls.
 */
package com.quanenia.level.di;

import android.content.Context;

import com.quanenia.level.api.ApiClient;
import com.quanenia.level.events.ResultRelayImpl;

public final class ProvideCustomApiClientFactory implements dagger.internal.Factory<ApiClient.CustomApiClient> {
    private final ActivityModule module;
    private final javax.inject.Provider<Context> contextProvider;
    private final javax.inject.Provider<ResultRelayImpl> eventsProvider;

    public ProvideCustomApiClientFactory(
        ActivityModule module,
        javax.inject.Provider<Context> contextProvider,
        javax.inject.Provider<ResultRelayImpl> eventsProvider) {
        // The asserts run only when assertions are enabled; without them a null argument is stored
        // and fails at get().
        assert module != null;
        this.module = module;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
        assert eventsProvider != null;
        this.eventsProvider = eventsProvider;
    }

    public static dagger.internal.Factory<ApiClient.CustomApiClient> create(
        ActivityModule module,
        javax.inject.Provider<Context> contextProvider,
        javax.inject.Provider<ResultRelayImpl> eventsProvider) {
        return new ProvideCustomApiClientFactory(module, contextProvider, eventsProvider);
    }

    /**
     * Same as provideCustomApiClient; a null from the module becomes a NullPointerException
     * carrying the message below.
     */
    @Override
    public ApiClient.CustomApiClient get() {
        return provideCustomApiClient();
    }

    /**
     * Both providers are queried on every call. Their results are passed in the order context,
     * events that ActivityModule.provideCustomApiClient takes.
     */
    public ApiClient.CustomApiClient provideCustomApiClient() {
        return dagger.internal.Preconditions.checkNotNull(
            module.provideCustomApiClient(contextProvider.get(), eventsProvider.get()),
            "Cannot return null from a non-@Nullable @Provides method");
    }
}
