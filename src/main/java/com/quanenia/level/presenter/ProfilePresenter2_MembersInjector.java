/*
 * Keeps four providers and, on each injectMembers call, writes one value from each into a field of
 * ProfilePresenter2, in a fixed order. create only forwards to the constructor, with the same
 * argument order.
 */
package com.quanenia.level.presenter;

import dagger.MembersInjector;

import javax.inject.Provider;

import com.quanenia.level.api.ApiClient;
import com.quanenia.level.data.UserSessionStore;
import com.quanenia.level.events.ResultRelay;
import com.quanenia.level.view.adapter.ViewArrayPagerAdapter;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ProfilePresenter2_MembersInjector implements MembersInjector<ProfilePresenter2> {
  // The constructor's arguments map one to one onto these fields, and each provider is read again
  // on every injection.
  private final Provider<UserSessionStore> userRepositoryProvider;
  private final Provider<ApiClient> syncServiceProvider;
  private final Provider<ViewArrayPagerAdapter> adapterProvider;
  private final Provider<ResultRelay> presenterRegistryProvider;

  public ProfilePresenter2_MembersInjector(
      Provider<UserSessionStore> userRepositoryProvider,
      Provider<ApiClient> syncServiceProvider,
      Provider<ViewArrayPagerAdapter> adapterProvider,
      Provider<ResultRelay> presenterRegistryProvider) {  
    // These checks run only with assertions enabled. Otherwise a null provider is accepted here
    // and throws later, in injectMembers.
    assert userRepositoryProvider != null;
    this.userRepositoryProvider = userRepositoryProvider;
    assert syncServiceProvider != null;
    this.syncServiceProvider = syncServiceProvider;
    assert adapterProvider != null;
    this.adapterProvider = adapterProvider;
    assert presenterRegistryProvider != null;
    this.presenterRegistryProvider = presenterRegistryProvider;
  }

  // Takes the providers in the constructor's order; the four distinct generic types stop a caller
  // from passing them in the wrong slots.
  public static MembersInjector<ProfilePresenter2> create(
      Provider<UserSessionStore> userRepositoryProvider,
      Provider<ApiClient> syncServiceProvider,
      Provider<ViewArrayPagerAdapter> adapterProvider,
      Provider<ResultRelay> presenterRegistryProvider) {  
    return new ProfilePresenter2_MembersInjector(userRepositoryProvider, syncServiceProvider, adapterProvider, presenterRegistryProvider);
  }

  @Override
  public void injectMembers(ProfilePresenter2 instance) {
    // A null instance throws here, before any provider's get() is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Every call asks each provider again, so whether instances are shared depends on how each
    // provider is scoped.
    instance.userRepository = userRepositoryProvider.get();
    // The provider named syncServiceProvider fills the field named serverApi, so trace this
    // dependency by the field, not the provider's name.
    instance.serverApi = syncServiceProvider.get();
    instance.adapter = adapterProvider.get();
    // Likewise presenterRegistryProvider, a ResultRelay provider, fills the field eventBus.
    instance.eventBus = presenterRegistryProvider.get();
  }
}
