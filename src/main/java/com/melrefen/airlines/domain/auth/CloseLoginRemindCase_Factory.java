/*
 * Builds CloseLoginRemindCase for Dagger from an AuthRepo and a coroutine dispatcher provider.
 * get() asks both providers for a value on each call and passes them to newInstance, which calls
 * the constructor. create wraps the two providers in a new factory. No scope is recorded and no
 * result is cached, so every get() returns a fresh instance.
 */
package com.melrefen.airlines.domain.auth;

import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider;
import com.melrefen.airlines.data.repo.auth.AuthRepo;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class CloseLoginRemindCase_Factory implements Factory<CloseLoginRemindCase> {
  private final Provider<AuthRepo> authRepoProvider;

  private final Provider<CoroutinesDispatcherProvider> dispatcherProvider;

  public CloseLoginRemindCase_Factory(Provider<AuthRepo> authRepoProvider,
      Provider<CoroutinesDispatcherProvider> dispatcherProvider) {
    this.authRepoProvider = authRepoProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public CloseLoginRemindCase get() {
    // Both providers are read only here, at request time, and never in the constructor.
    return newInstance(authRepoProvider.get(), dispatcherProvider.get());
  }

  public static CloseLoginRemindCase_Factory create(Provider<AuthRepo> authRepoProvider,
      Provider<CoroutinesDispatcherProvider> dispatcherProvider) {
    return new CloseLoginRemindCase_Factory(authRepoProvider, dispatcherProvider);
  }

  public static CloseLoginRemindCase newInstance(AuthRepo authRepo,
      CoroutinesDispatcherProvider dispatcher) {
    return new CloseLoginRemindCase(authRepo, dispatcher);
  }
}
