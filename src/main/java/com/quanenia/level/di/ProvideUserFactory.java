/*
 * Turns ActivityModule.provideUser into a Dagger factory for User: each get() takes a store from
 * the user-session provider, reads its user and rejects null.
 */
package com.quanenia.level.di;

import com.quanenia.level.data.UserSessionStore;
import com.quanenia.level.model.User;

public final class ProvideUserFactory implements dagger.internal.Factory<User> {

    private final ActivityModule module;
    private final javax.inject.Provider<UserSessionStore> userSessionStoreProvider;

    public ProvideUserFactory(
        ActivityModule module,
        javax.inject.Provider<UserSessionStore> userSessionStoreProvider) {
        assert module != null;
        this.module = module;
        assert userSessionStoreProvider != null;
        this.userSessionStoreProvider = userSessionStoreProvider;
    }

    public static dagger.internal.Factory<User> create(
        ActivityModule module,
        javax.inject.Provider<UserSessionStore> userSessionStoreProvider) {
        return new ProvideUserFactory(module, userSessionStoreProvider);
    }

    @Override
    public User get() {
        return provideUser();
    }

    /**
     * With no saved user, getUser returns null, so this throws NullPointerException instead of
     * returning null; a user must be saved before this factory is used.
     */
    public User provideUser() {
        return dagger.internal.Preconditions.checkNotNull(
            module.provideUser(userSessionStoreProvider.get()),
            "Cannot return null from a non-@Nullable @Provides method");
    }
}
