/*
 * Builds and wires the object graph behind AppComponent. A Builder collects the ActivityModule,
 * the private constructor runs initialize once, and initialize turns module factory methods into
 * Providers and combines them into one MembersInjector per presenter type. Each inject override
 * then hands the presenter to its injector, which fetches values from those providers and writes
 * them into the presenter. Only the ResultRelayImpl provider is memoized, so every presenter
 * injected by one component instance shares one relay, while the other providers call their module
 * factory again on each get.
 */
package com.quanenia.level.di;

import android.content.Context;

import com.quanenia.level.api.ApiClient;
import com.quanenia.level.data.UserSessionStore;
import com.quanenia.level.events.ResultRelay;
import com.quanenia.level.events.ResultRelayImpl;
import com.quanenia.level.leveldatabase.loader.DataLoader;
import com.quanenia.level.leveldatabase.loader.DataLoaderFactory;
import com.quanenia.level.model.User;
import com.quanenia.level.presenter.BlinkToLinkPresenter;
import com.quanenia.level.presenter.BlinkToLinkPresenter_MembersInjector;
import com.quanenia.level.presenter.CharityGroupUsersPresenter;
import com.quanenia.level.presenter.CharityGroupUsersPresenter2;
import com.quanenia.level.presenter.CharityGroupUsersPresenter_MembersInjector;
import com.quanenia.level.presenter.CharityGroupUsersPresenter2_MembersInjector;
import com.quanenia.level.presenter.CharityMemberPresenter;
import com.quanenia.level.presenter.CharityMemberPresenterMembersInjector;
import com.quanenia.level.presenter.CharityRankingPresenter;
import com.quanenia.level.presenter.CharityRankingPresenter_MembersInjector;
import com.quanenia.level.presenter.CreateAccountPresenter;
import com.quanenia.level.presenter.CreateAccountPresenterMembersInjector;
import com.quanenia.level.presenter.ProfilePresenter2_MembersInjector;
import com.quanenia.level.presenter.DashboardPresenter;
import com.quanenia.level.presenter.DashboardPresenterInjector;
import com.quanenia.level.presenter.DashboardStepPresenter;
import com.quanenia.level.presenter.DashboardStepPresenterInjector;
import com.quanenia.level.presenter.DelegatingPresenter;
import com.quanenia.level.presenter.DeviceConnectionPresenter;
import com.quanenia.level.presenter.DeviceConnectionPresenterMembersInjector;
import com.quanenia.level.presenter.DevicePresenter;
import com.quanenia.level.presenter.DevicePresenter2;
import com.quanenia.level.presenter.DevicePresenter2_MembersInjector;
import com.quanenia.level.presenter.DevicePresenterMembersInjector;
import com.quanenia.level.presenter.FriendDatePresenter;
import com.quanenia.level.presenter.FriendDatePresenter_MembersInjector;
import com.quanenia.level.presenter.FriendListPresenter;
import com.quanenia.level.presenter.FriendListPresenter_MembersInjector;
import com.quanenia.level.presenter.FriendRequestPresenter;
import com.quanenia.level.presenter.FriendRequestPresenter2;
import com.quanenia.level.presenter.FriendRequestPresenter_MembersInjector;
import com.quanenia.level.presenter.FriendRequestPresenter2_MembersInjector;
import com.quanenia.level.presenter.FriendsDayPresenter;
import com.quanenia.level.presenter.FriendsDayPresenterMembersInjector;
import com.quanenia.level.presenter.GivingCharityPresenter;
import com.quanenia.level.presenter.GivingCharityPresenterMembersInjector;
import com.quanenia.level.presenter.LastLocationPresenter;
import com.quanenia.level.presenter.LastLocationPresenter_MembersInjector;
import com.quanenia.level.presenter.NoOpPresenter;
import com.quanenia.level.presenter.NotificationSettingsPresenter;
import com.quanenia.level.presenter.NotificationSettingsPresenter_MembersInjector;
import com.quanenia.level.presenter.NotificationsPresenter;
import com.quanenia.level.presenter.NotificationsPresenter_MembersInjector;
import com.quanenia.level.presenter.ProfilePresenter;
import com.quanenia.level.presenter.ProfilePresenter2;
import com.quanenia.level.presenter.ProfilePresenterMembersInjector;
import com.quanenia.level.presenter.SharePresenter;
import com.quanenia.level.presenter.SharePresenter_MembersInjector;
import com.quanenia.level.presenter.SplashPresenter;
import com.quanenia.level.presenter.SplashPresenter_MembersInjector;
import com.quanenia.level.presenter.ToggleLoadingPresenter;
import com.quanenia.level.presenter.ToggleablePresenter;
import com.quanenia.level.presenter.UserPresenter;
import com.quanenia.level.presenter.UserPresenter_MembersInjector;
import com.quanenia.level.presenter.UsersPresenter;
import com.quanenia.level.presenter.UsersPresenter_MembersInjector;
import com.quanenia.level.presenter.UsersSearchPresenter;
import com.quanenia.level.presenter.UsersSearchPresenter_MembersInjector;
import com.quanenia.level.view.adapter.AvatarUsersAdapter;
import com.quanenia.level.view.adapter.AvatarUsersAdapterFactory;
import com.quanenia.level.view.adapter.UsersAdapter;
import com.quanenia.level.view.adapter.UsersAdapterFactory;
import com.quanenia.level.view.adapter.ViewArrayPagerAdapter;
import com.quanenia.level.view.adapter.ViewArrayPagerAdapterFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DaggerAppComponent implements AppComponent {
  /**
   * Memoized by DoubleCheck in initialize: the first get creates the relay through the module, and
   * every later get on this component returns that same object, thread-safely.
   */
  private Provider<ResultRelayImpl> relayImplProvider;
  
  /**
   * Same provider object as relayImplProvider, cast raw to the interface type. Presenters asking
   * for ResultRelay therefore receive the exact instance the API clients and data loader were
   * given as ResultRelayImpl.
   */
  private Provider<ResultRelay> relayProvider;
  
  /**
   * Not cached here; every store, adapter and API client factory reads the context through this
   * provider.
   */
  private Provider<Context> contextProvider;
  
  /**
   * Not cached here: each get asks the module again with the value from contextProvider, so
   * whether presenters share one session store depends on the module method.
   */
  private Provider<UserSessionStore> storeProvider;
  
  private Provider<ApiClient> apiProvider;
  
  /**
   * Second API client type from the module, built from the same context and relay providers as
   * apiProvider. Only the splash and share injectors take it.
   */
  private Provider<ApiClient.CustomApiClient> apiServiceProvider;
  
  private MembersInjector<SplashPresenter> splashPresenterMembersInjector;
  
  private MembersInjector<DeviceConnectionPresenter> deviceConnectionPresenterMembersInjector;
  
  private MembersInjector<CreateAccountPresenter> createAccountPresenterMembersInjector;
  
  private MembersInjector<ProfilePresenter> profilePresenterMembersInjector;
  
  private MembersInjector<SharePresenter> sharePresenterMembersInjector;
  
  /**
   * Built from storeProvider and not cached, so each get goes back through the module with the
   * session store provider.
   */
  private Provider<User> userProvider;
  
  private MembersInjector<BlinkToLinkPresenter> blinkToLinkPresenterMembersInjector;
  
  private MembersInjector<DashboardPresenter> dashboardPresenterMembersInjector;
  
  private MembersInjector<DevicePresenter> devicePresenterMembersInjector;
  
  private MembersInjector<NotificationsPresenter> notificationsPresenterMembersInjector;
  
  private MembersInjector<FriendListPresenter> friendListPresenterMembersInjector;
  
  private MembersInjector<FriendDatePresenter> friendDatePresenterMembersInjector;
  
  /**
   * Shared by the injectors for CharityGroupUsersPresenter, UsersPresenter and
   * UsersSearchPresenter. It is built with a no-op members injector, so the adapter gets no field
   * injection after construction, only the context from contextProvider.
   */
  private Provider<UsersAdapter> usersAdapterProvider;
  
  private MembersInjector<CharityGroupUsersPresenter> charityGroupUsersPresenterMembersInjector;
  
  private MembersInjector<GivingCharityPresenter> givingCharityPresenterMembersInjector;
  
  private MembersInjector<CharityRankingPresenter> charityRankingPresenterMembersInjector;
  
  private MembersInjector<NotificationSettingsPresenter> notificationSettingsPresenterMembersInjector;
  
  private MembersInjector<UserPresenter> userPresenterMembersInjector;
  
  private MembersInjector<LastLocationPresenter> lastLocationPresenterMembersInjector;
  
  private Provider<AvatarUsersAdapter> adapterProvider;
  
  private MembersInjector<CharityGroupUsersPresenter2> charityGroupUsersPresenter2MembersInjector;
  
  private MembersInjector<UsersPresenter> usersPresenterMembersInjector;
  
  private MembersInjector<UsersSearchPresenter> usersSearchPresenterMembersInjector;
  
  private MembersInjector<FriendRequestPresenter2> friendRequestPresenter2MembersInjector;
  
  private MembersInjector<FriendRequestPresenter> friendRequestPresenterMembersInjector;
  
  private MembersInjector<FriendsDayPresenter> friendsDayPresenterMembersInjector;
  
  private MembersInjector<DevicePresenter2> devicePresenter2MembersInjector;
  
  /**
   * Built from the concrete relay provider, so the loader receives the same memoized relay
   * instance that the presenters get.
   */
  private Provider<DataLoader> databaseProvider;
  
  private MembersInjector<DashboardStepPresenter> dashboardStepPresenterMembersInjector;
  
  private MembersInjector<CharityMemberPresenter> charityMemberPresenterMembersInjector;
  
  private Provider<ViewArrayPagerAdapter> rowAdapterProvider;
  
  private MembersInjector<ProfilePresenter2> profilePresenter2MembersInjector;
  
  /**
   * Reached only through Builder.build, which has already rejected a missing module. The assert
   * checks the builder only when the JVM runs with assertions enabled.
   */
  private DaggerAppComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }
  
  /**
   * Returns a new, empty Builder on every call; module must be set on it before build.
   */
  public static Builder builder() {
    return new Builder();
  }
  
  /**
   * Runs once per component, from the constructor. Statement order matters: each create call
   * captures the provider fields as they are at that point, so a provider must be assigned before
   * any factory or injector that takes it. Moving storeProvider below the splash injector, for
   * example, would hand that injector null.
   */
  private void initialize(final Builder builder) {
    // Must come first, because the API client factories, the data loader factory and, through
    // relayProvider, most presenter injectors depend on this provider.
    this.relayImplProvider = dagger.internal.DoubleCheck.provider(ProvideResultRelayFactory.create(builder.module));
    this.relayProvider = (Provider)this.relayImplProvider;
    this.contextProvider = ProvideContextFactory.create(builder.module);
    // The chain context, then store, then user fixes their relative order: the session store needs
    // contextProvider, and userProvider further down needs this one.
    this.storeProvider = ProvideUserSessionFactory.create(builder.module, this.contextProvider);
    // Both API client factories take the concrete relay provider rather than the interface view.
    // This gives them the ResultRelayImpl type with its postError, postSuccess and postCode
    // methods.
    this.apiProvider = ProvideApiClientFactory.create(builder.module, this.contextProvider, this.relayImplProvider);
    this.apiServiceProvider = ProvideCustomApiClientFactory.create(builder.module, this.contextProvider, this.relayImplProvider);
    // Injector factories take providers, not values, so nothing is resolved here. Each dependency
    // is fetched from its provider when injectMembers runs for a given presenter.
    this.splashPresenterMembersInjector = SplashPresenter_MembersInjector.create(this.relayProvider, this.storeProvider, this.apiProvider, this.apiServiceProvider);
    this.deviceConnectionPresenterMembersInjector = DeviceConnectionPresenterMembersInjector.create(this.storeProvider, this.relayProvider);
    this.createAccountPresenterMembersInjector = CreateAccountPresenterMembersInjector.create(this.storeProvider, this.relayProvider);
    this.profilePresenterMembersInjector = ProfilePresenterMembersInjector.create(this.storeProvider, this.apiProvider, this.relayProvider);
    this.sharePresenterMembersInjector = SharePresenter_MembersInjector.create(this.relayProvider, this.storeProvider, this.apiServiceProvider);
    // The first five injectors above do not take the user. Every injector from here on that takes
    // userProvider must stay below this line.
    this.userProvider = ProvideUserFactory.create(builder.module, this.storeProvider);
    this.blinkToLinkPresenterMembersInjector = BlinkToLinkPresenter_MembersInjector.create(this.userProvider);
    this.dashboardPresenterMembersInjector = DashboardPresenterInjector.create(this.apiProvider, this.storeProvider, this.relayProvider);
    this.devicePresenterMembersInjector = DevicePresenterMembersInjector.create(this.apiProvider, this.userProvider);
    this.notificationsPresenterMembersInjector = NotificationsPresenter_MembersInjector.create(this.relayProvider, this.apiProvider, this.storeProvider, this.userProvider);
    this.friendListPresenterMembersInjector = FriendListPresenter_MembersInjector.create(this.apiProvider, this.relayProvider, this.userProvider);
    this.friendDatePresenterMembersInjector = FriendDatePresenter_MembersInjector.create(this.apiProvider, this.relayProvider, this.userProvider);
    this.usersAdapterProvider = UsersAdapterFactory.create(dagger.internal.MembersInjectors.noOp(), this.contextProvider);
    this.charityGroupUsersPresenterMembersInjector = CharityGroupUsersPresenter_MembersInjector.create(this.usersAdapterProvider, this.relayProvider, this.apiProvider, this.userProvider);
    this.givingCharityPresenterMembersInjector = GivingCharityPresenterMembersInjector.create(this.apiProvider, this.userProvider, this.relayProvider);
    this.charityRankingPresenterMembersInjector = CharityRankingPresenter_MembersInjector.create(this.userProvider, this.relayProvider, this.apiProvider);
    this.notificationSettingsPresenterMembersInjector = NotificationSettingsPresenter_MembersInjector.create(this.storeProvider, this.apiProvider, this.userProvider, this.relayProvider);
    this.userPresenterMembersInjector = UserPresenter_MembersInjector.create(this.userProvider, this.apiProvider, this.relayProvider);
    this.lastLocationPresenterMembersInjector = LastLocationPresenter_MembersInjector.create(this.relayProvider, this.apiProvider, this.userProvider);
    this.adapterProvider = AvatarUsersAdapterFactory.create(dagger.internal.MembersInjectors.noOp(), this.contextProvider);
    this.charityGroupUsersPresenter2MembersInjector = CharityGroupUsersPresenter2_MembersInjector.create(this.apiProvider, this.adapterProvider, this.userProvider, this.relayProvider);
    this.usersPresenterMembersInjector = UsersPresenter_MembersInjector.create(this.usersAdapterProvider);
    this.usersSearchPresenterMembersInjector = UsersSearchPresenter_MembersInjector.create(this.usersAdapterProvider);
    this.friendRequestPresenter2MembersInjector = FriendRequestPresenter2_MembersInjector.create(this.relayProvider, this.apiProvider, this.userProvider);
    this.friendRequestPresenterMembersInjector = FriendRequestPresenter_MembersInjector.create(this.apiProvider, this.relayProvider, this.userProvider);
    this.friendsDayPresenterMembersInjector = FriendsDayPresenterMembersInjector.create(this.apiProvider, this.userProvider, this.relayProvider);
    this.devicePresenter2MembersInjector = DevicePresenter2_MembersInjector.create(this.storeProvider, this.apiProvider);
    // The data loader depends only on the relay, and the DashboardStepPresenter injector on the
    // next line is its only consumer in this component.
    this.databaseProvider = DataLoaderFactory.create(this.relayImplProvider);
    this.dashboardStepPresenterMembersInjector = DashboardStepPresenterInjector.create(this.apiProvider, this.storeProvider, this.relayProvider, this.databaseProvider);
    this.charityMemberPresenterMembersInjector = CharityMemberPresenterMembersInjector.create(this.apiProvider, this.userProvider, this.relayProvider);
    this.rowAdapterProvider = ViewArrayPagerAdapterFactory.create(dagger.internal.MembersInjectors.noOp(), this.contextProvider);
    // ProfilePresenter2 is the only injector that takes the pager adapter provider, so
    // rowAdapterProvider has to be assigned just before this line.
    this.profilePresenter2MembersInjector = ProfilePresenter2_MembersInjector.create(this.storeProvider, this.apiProvider, this.rowAdapterProvider, this.relayProvider);
  }
  
  @Override
  public void inject(DashboardPresenter presenter) {
    // Each inject override forwards to the injector built in initialize. Calling it again on the
    // same presenter fetches from the providers again and overwrites the injected fields.
    this.dashboardPresenterMembersInjector.injectMembers(presenter);
  }
  
  @Override
  public void inject(DelegatingPresenter presenter) {
    // DelegatingPresenter has no injector field; the shared no-op injector leaves the presenter as
    // it is.
    dagger.internal.MembersInjectors.noOp().injectMembers(presenter);
  }
  
  @Override
  public void inject(UserPresenter presenter) {
    this.userPresenterMembersInjector.injectMembers(presenter);
  }
  
  @Override
  public void inject(LastLocationPresenter presenter) {
    this.lastLocationPresenterMembersInjector.injectMembers(presenter);
  }
  
  @Override
  public void inject(SharePresenter presenter) {
    this.sharePresenterMembersInjector.injectMembers(presenter);
  }
  
  @Override
  public void inject(FriendDatePresenter presenter) {
    this.friendDatePresenterMembersInjector.injectMembers(presenter);
  }
  
  @Override
  public void inject(FriendRequestPresenter presenter) {
    this.friendRequestPresenterMembersInjector.injectMembers(presenter);
  }
  
  @Override
  public void inject(FriendListPresenter presenter) {
    this.friendListPresenterMembersInjector.injectMembers(presenter);
  }
  
  @Override
  public void inject(FriendsDayPresenter presenter) {
    this.friendsDayPresenterMembersInjector.injectMembers(presenter);
  }
  
  @Override
  public void inject(CharityMemberPresenter presenter) {
    this.charityMemberPresenterMembersInjector.injectMembers(presenter);
  }
  
  @Override
  public void inject(GivingCharityPresenter presenter) {
    this.givingCharityPresenterMembersInjector.injectMembers(presenter);
  }
  
  @Override
  public void inject(DeviceConnectionPresenter presenter) {
    this.deviceConnectionPresenterMembersInjector.injectMembers(presenter);
  }
  
  @Override
  public void inject(NotificationsPresenter presenter) {
    this.notificationsPresenterMembersInjector.injectMembers(presenter);
  }
  
  @Override
  public void inject(CharityRankingPresenter presenter) {
    this.charityRankingPresenterMembersInjector.injectMembers(presenter);
  }
  
  @Override
  public void inject(ToggleLoadingPresenter presenter) {
    // No dependencies are wired for ToggleLoadingPresenter, so the no-op injector is used.
    dagger.internal.MembersInjectors.noOp().injectMembers(presenter);
  }
  
  @Override
  public void inject(CharityGroupUsersPresenter presenter) {
    this.charityGroupUsersPresenterMembersInjector.injectMembers(presenter);
  }
  
  @Override
  public void inject(NotificationSettingsPresenter presenter) {
    this.notificationSettingsPresenterMembersInjector.injectMembers(presenter);
  }
  
  @Override
  public void inject(UsersSearchPresenter presenter) {
    this.usersSearchPresenterMembersInjector.injectMembers(presenter);
  }
  
  @Override
  public void inject(SplashPresenter presenter) {
    // The splash injector receives the relay, the store and both API client providers. Besides
    // SharePresenter, it is the only consumer of apiServiceProvider.
    this.splashPresenterMembersInjector.injectMembers(presenter);
  }
  
  @Override
  public void inject(CharityGroupUsersPresenter2 presenter) {
    this.charityGroupUsersPresenter2MembersInjector.injectMembers(presenter);
  }
  
  @Override
  public void inject(NoOpPresenter presenter) {
    dagger.internal.MembersInjectors.noOp().injectMembers(presenter);
  }
  
  @Override
  public void inject(FriendRequestPresenter2 presenter) {
    this.friendRequestPresenter2MembersInjector.injectMembers(presenter);
  }
  
  @Override
  public void inject(BlinkToLinkPresenter presenter) {
    // This injector takes only userProvider, so the presenter gets the user but no relay, store or
    // API client.
    this.blinkToLinkPresenterMembersInjector.injectMembers(presenter);
  }
  
  @Override
  public void inject(DevicePresenter presenter) {
    this.devicePresenterMembersInjector.injectMembers(presenter);
  }
  
  @Override
  public void inject(CreateAccountPresenter presenter) {
    this.createAccountPresenterMembersInjector.injectMembers(presenter);
  }
  
  @Override
  public void inject(ToggleablePresenter presenter) {
    dagger.internal.MembersInjectors.noOp().injectMembers(presenter);
  }
  
  @Override
  public void inject(ProfilePresenter presenter) {
    this.profilePresenterMembersInjector.injectMembers(presenter);
  }
  
  @Override
  public void inject(DashboardStepPresenter presenter) {
    // This is the only presenter that receives the data loader, along with the API client, the
    // store and the relay.
    this.dashboardStepPresenterMembersInjector.injectMembers(presenter);
  }
  
  @Override
  public void inject(DevicePresenter2 presenter) {
    this.devicePresenter2MembersInjector.injectMembers(presenter);
  }
  
  @Override
  public void inject(ProfilePresenter2 presenter) {
    this.profilePresenter2MembersInjector.injectMembers(presenter);
  }
  
  public static final class Builder {
    /**
     * Source of every module-backed factory in initialize; stays null until module() is called.
     */
    private ActivityModule module;
    
    private Builder() {}
    
    /**
     * Validates before constructing: a missing module fails here with an IllegalStateException
     * naming ActivityModule, so initialize never sees a null module.
     */
    public AppComponent build() {
      if (this.module == null)
        throw new IllegalStateException(ActivityModule.class.getCanonicalName() + " must be set"); 
      return new DaggerAppComponent(this);
    }
    
    /**
     * Rejects null at once through Preconditions.checkNotNull, which throws NullPointerException.
     * Calling this twice keeps the last module.
     */
    public Builder module(ActivityModule module) {
      this.module = dagger.internal.Preconditions.checkNotNull(module);
      return this;
    }
  }
}
