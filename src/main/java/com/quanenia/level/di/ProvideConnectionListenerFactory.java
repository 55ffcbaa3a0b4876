package com.quanenia.level.di;

import android.content.Context;

import com.quanenia.level.api.ApiClient;
import com.quanenia.level.events.ResultRelayImpl;

/**
 * Builds the ApiClient.CustomApiClient from the module, using a context and a relay taken from the
 * two providers.
 */
public final class ProvideConnectionListenerFactory implements a.a.b_2<ApiClient.CustomApiClient> {
    private final ActivityModule module;
    private final javax.a.a_2<Context> contextProvider;
    private final javax.a.a_2<ResultRelayImpl> eventsProvider;

    public ProvideConnectionListenerFactory(
        ActivityModule module,
        javax.a.a_2<Context> contextProvider,
        javax.a.a_2<ResultRelayImpl> eventsProvider) {
        // These asserts run only when assertions are enabled.
        assert module != null;
        this.module = module;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
        assert eventsProvider != null;
        this.eventsProvider = eventsProvider;
    }

    public static a.a.b_2<ApiClient.CustomApiClient> create(
        ActivityModule module,
        javax.a.a_2<Context> contextProvider,
        javax.a.a_2<ResultRelayImpl> eventsProvider) {
        return new ProvideConnectionListenerFactory(module, contextProvider, eventsProvider);
    }

    @Override
    public ApiClient.CustomApiClient b() {
        return provideConnectionListener();
    }

    /**
     * Both providers are queried on every call. Their results are passed in the order context,
     * events that ActivityModule.provideConnectionListener takes.
     */
    public ApiClient.CustomApiClient provideConnectionListener() {
        return a.a.d_2.a(
            module.provideConnectionListener(contextProvider.b(), eventsProvider.b()),
            "Cannot return null from a non-@Nullable @Provides method");
    }
}
