/*
 * Supplies the objects the injection factories ask for, each built from the activity this module
 * wraps.
 */
package com.quanenia.level.di;

import android.app.Activity;
import android.content.Context;

import com.quanenia.level.api.ApiClient;
import com.quanenia.level.api.ClientFactory;
import com.quanenia.level.data.UserSessionStore;
import com.quanenia.level.events.ResultRelayImpl;
import com.quanenia.level.model.User;

/**
 * Provides the dependencies of an activity.
 */

public class ActivityModule {

    private Activity activity;

    public ActivityModule(Activity activity) {
        this.activity = activity;
    }

    /**
     * Returns the application context rather than the activity, so a UserSessionStore built from
     * it keeps the application context.
     */
    Context provideContext() {
        return activity.getApplicationContext();
    }

    /**
     * Each call makes a new store; stores share only the static cached user.
     */
    UserSessionStore provideUserSession(Context context) {
        return UserSessionStore.create(context);
    }

    ApiClient provideApiClient(Context context, ResultRelayImpl events) {
        return ClientFactory.create(context, events);
    }

    /**
     * Returns null when no user is saved, which ProvideUserFactory turns into a
     * NullPointerException.
     */
    User provideUser(UserSessionStore userSessionStore) {
        return userSessionStore.getUser();
    }

    /**
     * A new relay is created on each call.
     */
    ResultRelayImpl provideResultRelay() {
        return new ResultRelayImpl();
    }

    ApiClient.CustomApiClient provideCustomApiClient(Context context, ResultRelayImpl events) {
        return ClientFactory.createAdapter(context, events);
    }

}
