/*
 * Builds LoginSyncH5Case objects whose only dependency is a CoroutinesDispatcherProvider, fetched
 * from its provider each time get runs and passed on through newInstance.
 */
package com.melrefen.airlines.domain.auth;

import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class LoginSyncH5Case_Factory implements Factory<LoginSyncH5Case> {
  /**
   * Kept as a Provider so that each new LoginSyncH5Case receives whatever dispatcher source the
   * provider returns at that moment.
   */
  private final Provider<CoroutinesDispatcherProvider> dispatchersProvider;

  public LoginSyncH5Case_Factory(Provider<CoroutinesDispatcherProvider> dispatchersProvider) {
    this.dispatchersProvider = dispatchersProvider;
  }

  @Override
  public LoginSyncH5Case get() {
    return newInstance(dispatchersProvider.get());
  }

  public static LoginSyncH5Case_Factory create(
      Provider<CoroutinesDispatcherProvider> dispatchersProvider) {
    return new LoginSyncH5Case_Factory(dispatchersProvider);
  }

  /**
   * Constructs the case directly from an already resolved dispatcher source.
   */
  public static LoginSyncH5Case newInstance(CoroutinesDispatcherProvider dispatchers) {
    return new LoginSyncH5Case(dispatchers);
  }
}
