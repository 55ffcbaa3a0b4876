/*
 * Dagger factory that builds a new UsersAdapter with the provider's Context on every get() call,
 * then runs the members injector on it before returning it.
 */
package com.quanenia.level.view.adapter;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class UsersAdapterFactory implements Factory<UsersAdapter> {
  private final MembersInjector<UsersAdapter> membersInjector;

  private final Provider<Context> contextProvider;

  public UsersAdapterFactory(
      MembersInjector<UsersAdapter> membersInjector, Provider<Context> contextProvider) {
    // These asserts run only with JVM assertions enabled. Otherwise null providers are stored as
    // they are.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public UsersAdapter get() {
    // No instance is cached, so each injection point gets its own adapter and its own lists.
    return MembersInjectors.injectMembers(membersInjector, new UsersAdapter(contextProvider.get()));
  }

  /**
   * Static entry point that wraps the two providers in a new factory.
   */
  public static Factory<UsersAdapter> create(
      MembersInjector<UsersAdapter> membersInjector, Provider<Context> contextProvider) {
    return new UsersAdapterFactory(membersInjector, contextProvider);
  }
}
