/*
 * Dagger factory that builds a ViewArrayPagerAdapter with the provider's Context on every get()
 * call. It then runs the members injector on the new instance before returning it.
 */
package com.quanenia.level.view.adapter;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ViewArrayPagerAdapterFactory implements Factory<ViewArrayPagerAdapter> {
  private final MembersInjector<ViewArrayPagerAdapter> membersInjector;

  private final Provider<Context> contextProvider;

  public ViewArrayPagerAdapterFactory(
      MembersInjector<ViewArrayPagerAdapter> membersInjector, Provider<Context> contextProvider) {
    // These asserts run only when JVM assertions are enabled. Otherwise null providers are stored
    // as they are.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public ViewArrayPagerAdapter get() {
    // Each call gives a fresh adapter, because no instance is cached here.
    return MembersInjectors.injectMembers(membersInjector, new ViewArrayPagerAdapter(contextProvider.get()));
  }

  /**
   * Static entry point that wraps the two providers in a new factory instance.
   */
  public static Factory<ViewArrayPagerAdapter> create(
      MembersInjector<ViewArrayPagerAdapter> membersInjector, Provider<Context> contextProvider) {
    return new ViewArrayPagerAdapterFactory(membersInjector, contextProvider);
  }
}
