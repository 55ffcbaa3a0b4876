/*
 * Fills the three package-private fields of a CharityRankingPresenter from Providers: currentUser,
 * eventBus and charityService. injectMembers must run before the presenter's start, which reads
 * all three; create is a static factory over the same constructor.
 */
package com.quanenia.level.presenter;

import com.quanenia.level.api.ApiClient;
import com.quanenia.level.events.ResultRelay;
import com.quanenia.level.model.User;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class CharityRankingPresenter_MembersInjector implements MembersInjector<CharityRankingPresenter> {
  private final Provider<User> userProvider;
  private final Provider<ResultRelay> eventBusProvider;
  private final Provider<ApiClient> charityServiceProvider;

  public CharityRankingPresenter_MembersInjector(
      Provider<User> userProvider,
      Provider<ResultRelay> eventBusProvider,
      Provider<ApiClient> charityServiceProvider) {  
    // The asserts check the providers only when Java assertions are enabled.
    assert userProvider != null;
    this.userProvider = userProvider;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
    assert charityServiceProvider != null;
    this.charityServiceProvider = charityServiceProvider;
  }

  public static MembersInjector<CharityRankingPresenter> create(
      Provider<User> userProvider,
      Provider<ResultRelay> eventBusProvider,
      Provider<ApiClient> charityServiceProvider) {  
      return new CharityRankingPresenter_MembersInjector(userProvider, eventBusProvider, charityServiceProvider);
  }

  @Override
  public void injectMembers(CharityRankingPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get is called on every provider at each injection, so whether instances are shared depends
    // on the provider bindings.
    instance.currentUser = userProvider.get();
    instance.eventBus = eventBusProvider.get();
    instance.charityService = charityServiceProvider.get();
  }
}
