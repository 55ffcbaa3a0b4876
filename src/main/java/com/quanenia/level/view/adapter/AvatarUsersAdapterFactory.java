/*
 * Dagger factory that builds an AvatarUsersAdapter for each get() call. It takes the Context from
 * the injected provider, then runs the members injector on the new instance before returning it.
 */
package com.quanenia.level.view.adapter;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class AvatarUsersAdapterFactory implements Factory<AvatarUsersAdapter> {
  private final MembersInjector<AvatarUsersAdapter> membersInjector;

  private final Provider<Context> contextProvider;

  public AvatarUsersAdapterFactory(
      MembersInjector<AvatarUsersAdapter> membersInjector, Provider<Context> contextProvider) {
    // These asserts only run when the JVM has assertions enabled. Otherwise null arguments are
    // stored as they are.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public AvatarUsersAdapter get() {
    // Each call builds a fresh adapter, and therefore a fresh ApiClient, because no instance is
    // cached here.
    return MembersInjectors.injectMembers(membersInjector, new AvatarUsersAdapter(contextProvider.get()));
  }

  /**
   * Static entry point that wraps the two providers in a new factory.
   */
  public static Factory<AvatarUsersAdapter> create(
      MembersInjector<AvatarUsersAdapter> membersInjector, Provider<Context> contextProvider) {
    return new AvatarUsersAdapterFactory(membersInjector, contextProvider);
  }
}
