package com.quanenia.level.di;

import android.content.Context;

import com.quanenia.level.data.UserSessionStore;

public final class ProvideUserSessionFactory implements a.a.b_2<UserSessionStore> {

    private final ActivityModule module;
    private final javax.a.a_2<Context> contextProvider;

    public ProvideUserSessionFactory(
        ActivityModule module, javax.a.a_2<Context> contextProvider) {
        // These asserts run only when assertions are enabled.
        assert module != null;
        this.module = module;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    public static a.a.b_2<UserSessionStore> create(
        ActivityModule module, javax.a.a_2<Context> contextProvider) {
        return new ProvideUserSessionFactory(module, contextProvider);
    }

    @Override
    public UserSessionStore b() {
        return provideUserSession();
    }

    /**
     * Each call creates a new UserSessionStore. All such stores still share the static cached
     * user.
     */
    public UserSessionStore provideUserSession() {
        return a.a.d_2.a(
            module.provideUserSession(contextProvider.b()),
            "Cannot return null from a non-@Nullable @Provides method");
    }
}
