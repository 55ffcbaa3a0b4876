/*
 * Builds the activity injection graph from an ActivityModule and injects a UserSessionStore
 * provider into five activity types. The builder must receive a module before build. initialize
 * then chains a context factory into a user-session factory and hands that one provider to every
 * members injector. The providers cache nothing, so each get() on the user-session provider
 * creates a new UserSessionStore.
 */
package com.quanenia.level.di;

import android.content.Context;

import com.quanenia.level.data.UserSessionStore;
import com.quanenia.level.view.activity.ContainerActivity;
import com.quanenia.level.view.activity.ContainerActivityInjector;
import com.quanenia.level.view.activity.FinishCreatingProfileActivity;
import com.quanenia.level.view.activity.FinishCreatingProfileActivityInjector;
import com.quanenia.level.view.activity.GlassConnectionSuccessActivity;
import com.quanenia.level.view.activity.GlassConnectionSuccessActivityInjector;
import com.quanenia.level.view.activity.IntroduceYourselfActivity;
import com.quanenia.level.view.activity.IntroduceYourselfActivityInjector;
import com.quanenia.level.view.activity.SetGoalActivity;
import com.quanenia.level.view.activity.SetGoalActivityMembersInjector;

public final class DaggerActivityComponent implements ActivityInjector {

    /**
     * Shared by all five members injectors; each get() builds a new store through the module.
     */
    private javax.inject.Provider<UserSessionStore> userSessionProvider;
    private dagger.MembersInjector<ContainerActivity> containerActivityInjector;
    private dagger.MembersInjector<IntroduceYourselfActivity> introduceYourselfInjector;
    private dagger.MembersInjector<SetGoalActivity> setGoalInjector;
    private dagger.MembersInjector<FinishCreatingProfileActivity> finishCreatingProfileInjector;
    private dagger.MembersInjector<GlassConnectionSuccessActivity> glassConnectionSuccessInjector;
    /**
     * Created first in initialize because the user-session factory reads the context through it.
     */
    private javax.inject.Provider<Context> contextProvider;

    private DaggerActivityComponent(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    @SuppressWarnings("unchecked")
    private void initialize(final Builder builder) {

        // The order is required: the context provider must exist before the user-session factory
        // captures it, and that factory must exist before the injectors.
        this.contextProvider = ProvideContextFactory.create(builder.activityModule);

        this.userSessionProvider = ProvideUserSessionFactory.create(builder.activityModule, contextProvider);
        // Each injector is given only the user-session provider, the same instance for every
        // activity type.
        this.containerActivityInjector = ContainerActivityInjector.create(userSessionProvider);
        this.introduceYourselfInjector = IntroduceYourselfActivityInjector.create(userSessionProvider);
        this.setGoalInjector = SetGoalActivityMembersInjector.create(userSessionProvider);
        this.finishCreatingProfileInjector = FinishCreatingProfileActivityInjector.create(userSessionProvider);
        this.glassConnectionSuccessInjector = GlassConnectionSuccessActivityInjector.create(userSessionProvider);


    }

    /**
     * Each inject method forwards to the matching injector built in initialize, which fills the
     * activity's injected members.
     */
    @Override
    public void injectContainerActivity(ContainerActivity service) {
        containerActivityInjector.injectMembers(service);
    }

    @Override
    public void injectFinishCreatingProfileActivity(FinishCreatingProfileActivity service) {
        finishCreatingProfileInjector.injectMembers(service);
    }

    @Override
    public void injectGlassConnectionSuccessActivity(GlassConnectionSuccessActivity service) {
        glassConnectionSuccessInjector.injectMembers(service);
    }

    @Override
    public void injectIntroduceYourselfActivity(IntroduceYourselfActivity service) {
        introduceYourselfInjector.injectMembers(service);
    }

    @Override
    public void injectSetGoalActivity(SetGoalActivity service) {
        setGoalInjector.injectMembers(service);
    }

    public static final class Builder {
        /**
         * Null until activityModule is called; build refuses to run while it is still null.
         */
        private ActivityModule activityModule;

        private Builder() {
        }

        /**
         * Throws IllegalStateException when activityModule was never called.
         */
        public ActivityInjector build() {
            if (activityModule == null) {
                throw new IllegalStateException(ActivityModule.class.getCanonicalName() + " must be set");
            }
            return new DaggerActivityComponent(this);
        }

        /**
         * Returns this so calls can be chained, e.g. builder().activityModule(module).build().
         */
        public Builder activityModule(ActivityModule activityModule) {
            // checkNotNull throws NullPointerException for a null module, so a null module never
            // reaches build's own check.
            this.activityModule = dagger.internal.Preconditions.checkNotNull(activityModule);
            return this;
        }
    }
}
