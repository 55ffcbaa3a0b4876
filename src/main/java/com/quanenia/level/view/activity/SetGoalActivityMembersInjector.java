package com.quanenia.level.view.activity;

import com.quanenia.level.data.UserSessionStore;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Sets SetGoalActivity.userRepository from the provider. Each injectMembers call takes a
 * fresh provider.get(), so any scoping is up to the provider.
 */
public final class SetGoalActivityMembersInjector implements MembersInjector<SetGoalActivity> {
  private final Provider<UserSessionStore> provider;

  public SetGoalActivityMembersInjector(Provider<UserSessionStore> provider) {  
    // Assertions are normally off at runtime, so a null provider would only fail later, in
    // injectMembers.
    assert provider != null;
    this.provider = provider;
  }

  public static MembersInjector<SetGoalActivity> create(Provider<UserSessionStore> provider) {
      return new SetGoalActivityMembersInjector(provider);
  }

  @Override
  public void injectMembers(SetGoalActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    } 
    instance.userRepository=(provider.get());
  }
}
