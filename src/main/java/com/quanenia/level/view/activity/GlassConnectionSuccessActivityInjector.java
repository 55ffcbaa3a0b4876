/*
 * Gives a GlassConnectionSuccessActivity its userSession field from the UserSessionStore provider,
 * and create returns a new injector around that provider. A null activity is rejected with a
 * NullPointerException.
 */
package com.quanenia.level.view.activity;

import com.quanenia.level.data.UserSessionStore;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class GlassConnectionSuccessActivityInjector implements MembersInjector<GlassConnectionSuccessActivity> {
  private final Provider<UserSessionStore> provider;

  public GlassConnectionSuccessActivityInjector(Provider<UserSessionStore> provider) {  
    assert provider != null;
    this.provider = provider;
  }

  public static MembersInjector<GlassConnectionSuccessActivity> create(Provider<UserSessionStore> provider) {
      return new GlassConnectionSuccessActivityInjector(provider);
  }

  @Override
  public void injectMembers(GlassConnectionSuccessActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    } 
    // The provider is asked again on every call, so injecting twice may assign a different store.
    instance.userSession=(provider.get());
  }
}
