/*
 * Fills the userStore field of a FinishCreatingProfileActivity with a UserSessionStore taken from
 * the provider, and create wraps the constructor. Passing a null activity throws a
 * NullPointerException before the provider is touched.
 */
package com.quanenia.level.view.activity;

import com.quanenia.level.data.UserSessionStore;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class FinishCreatingProfileActivityInjector implements MembersInjector<FinishCreatingProfileActivity> {
  private final Provider<UserSessionStore> provider;

  public FinishCreatingProfileActivityInjector(Provider<UserSessionStore> provider) {  
    assert provider != null;
    this.provider = provider;
  }

  public static MembersInjector<FinishCreatingProfileActivity> create(Provider<UserSessionStore> provider) {
      return new FinishCreatingProfileActivityInjector(provider);
  }

  @Override
  public void injectMembers(FinishCreatingProfileActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    } 
    // A fresh get per call means each activity receives whatever instance the provider hands out
    // at that moment.
    instance.userStore=(provider.get());
  }
}
