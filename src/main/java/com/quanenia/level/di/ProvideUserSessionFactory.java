/*
 * Wraps ActivityModule.provideUserSession as a Dagger factory. Each get() reads a context from its
 * provider and has the module create a new UserSessionStore from it, so no two calls share an
 * instance, though all of them share the static cached user.
 */
package com.quanenia.level.di;

import android.content.Context;

import com.quanenia.level.data.UserSessionStore;

public final class ProvideUserSessionFactory implements dagger.internal.Factory<UserSessionStore> {

    private final ActivityModule module;
    private final javax.inject.Provider<Context> contextProvider;

    public ProvideUserSessionFactory(
        ActivityModule module, javax.inject.Provider<Context> contextProvider) {
        // The asserts run only when assertions are enabled; without them a null argument fails at
        // get().
        assert module != null;
        this.module = module;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    public static dagger.internal.Factory<UserSessionStore> create(
        ActivityModule module, javax.inject.Provider<Context> contextProvider) {
        return new ProvideUserSessionFactory(module, contextProvider);
    }

    @Override
    public UserSessionStore get() {
        return provideUserSession();
    }

    public UserSessionStore provideUserSession() {
        return dagger.internal.Preconditions.checkNotNull(
            module.provideUserSession(contextProvider.get()),
            "Cannot return null from a non-@Nullable @Provides method");
    }
}
