package com.quanenia.level.di;

import com.quanenia.level.data.UserSessionStore;
import com.quanenia.level.model.User;

public final class ProvideUserFactory implements a.a.b_2<User> {

    private final ActivityModule module;
    private final javax.a.a_2<UserSessionStore> userSessionStoreProvider;

    public ProvideUserFactory(
        ActivityModule module,
        javax.a.a_2<UserSessionStore> userSessionStoreProvider) {
        // These asserts run only when assertions are enabled.
        assert module != null;
        this.module = module;
        assert userSessionStoreProvider != null;
        this.userSessionStoreProvider = userSessionStoreProvider;
    }

    public static a.a.b_2<User> create(
        ActivityModule module,
        javax.a.a_2<UserSessionStore> userSessionStoreProvider) {
        return new ProvideUserFactory(module, userSessionStoreProvider);
    }

    @Override
    public User b() {
        return provideUser();
    }

    /**
     * ActivityModule.provideUser returns whatever UserSessionStore.getUser yields, which is null
     * when no user is saved.
     */
    public User provideUser() {
        return a.a.d_2.a(
            module.provideUser(userSessionStoreProvider.b()),
            "Cannot return null from a non-@Nullable @Provides method");
    }
}
