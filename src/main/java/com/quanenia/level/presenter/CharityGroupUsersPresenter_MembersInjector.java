/*
 * Dagger members injector for CharityGroupUsersPresenter that holds four providers. Each
 * injectMembers call invokes get() on every provider and writes the results into the target's
 * adapter, eventBus, requestService and currentUser fields. create() is a static factory taking
 * the same arguments as the constructor. The provider checks use assert, which runs only when
 * assertions are enabled, so a null provider may surface only later as a NullPointerException on
 * get().
 */
package com.quanenia.level.presenter;

import com.quanenia.level.api.ApiClient;
import com.quanenia.level.events.ResultRelay;
import com.quanenia.level.model.User;
import com.quanenia.level.view.adapter.UsersAdapter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class CharityGroupUsersPresenter_MembersInjector implements MembersInjector<CharityGroupUsersPresenter> {
  private final Provider<UsersAdapter> adapterProvider;
  private final Provider<ResultRelay> eventBusProvider;
  private final Provider<ApiClient> requestServiceProvider;
  private final Provider<User> userProvider;

  public CharityGroupUsersPresenter_MembersInjector(
      Provider<UsersAdapter> adapterProvider,
      Provider<ResultRelay> eventBusProvider,
      Provider<ApiClient> requestServiceProvider,
      Provider<User> userProvider) {  
    assert adapterProvider != null;
    this.adapterProvider = adapterProvider;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
    assert requestServiceProvider != null;
    this.requestServiceProvider = requestServiceProvider;
    assert userProvider != null;
    this.userProvider = userProvider;
  }

  public static MembersInjector<CharityGroupUsersPresenter> create(
      Provider<UsersAdapter> adapterProvider,
      Provider<ResultRelay> eventBusProvider,
      Provider<ApiClient> requestServiceProvider,
      Provider<User> userProvider) {  
      return new CharityGroupUsersPresenter_MembersInjector(adapterProvider, eventBusProvider, requestServiceProvider, userProvider);
  }

  @Override
  public void injectMembers(CharityGroupUsersPresenter instance) {
    // The null check throws before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.adapter = adapterProvider.get();
    instance.eventBus = eventBusProvider.get();
    instance.requestService = requestServiceProvider.get();
    instance.currentUser = userProvider.get();
  }
}
