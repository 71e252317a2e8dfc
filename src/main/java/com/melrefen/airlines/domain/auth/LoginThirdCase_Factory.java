/*
 * Wires LoginThirdCase objects from an auth repository, a login result case and a dispatcher
 * source, each obtained lazily from a Provider. The static create method and the constructor both
 * only store providers. Resolution happens in get, which then delegates construction to
 * newInstance.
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
public final class LoginThirdCase_Factory implements Factory<LoginThirdCase> {
  private final Provider<AuthRepo> authRepoProvider;

  private final Provider<LoginResultCase> loginResultCaseProvider;

  private final Provider<CoroutinesDispatcherProvider> dispatcherProvider;

  /**
   * Holds the providers unchanged for the factory's lifetime and resolves no dependency here.
   */
  public LoginThirdCase_Factory(Provider<AuthRepo> authRepoProvider,
      Provider<LoginResultCase> loginResultCaseProvider,
      Provider<CoroutinesDispatcherProvider> dispatcherProvider) {
    this.authRepoProvider = authRepoProvider;
    this.loginResultCaseProvider = loginResultCaseProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public LoginThirdCase get() {
    // No instance is cached, so every call resolves the three providers again and returns a new
    // LoginThirdCase.
    return newInstance(authRepoProvider.get(), loginResultCaseProvider.get(), dispatcherProvider.get());
  }

  public static LoginThirdCase_Factory create(Provider<AuthRepo> authRepoProvider,
      Provider<LoginResultCase> loginResultCaseProvider,
      Provider<CoroutinesDispatcherProvider> dispatcherProvider) {
    return new LoginThirdCase_Factory(authRepoProvider, loginResultCaseProvider, dispatcherProvider);
  }

  /**
   * Lets code that already has the three values build a case without going through providers.
   */
  public static LoginThirdCase newInstance(AuthRepo authRepo, LoginResultCase loginResultCase,
      CoroutinesDispatcherProvider dispatcher) {
    return new LoginThirdCase(authRepo, loginResultCase, dispatcher);
  }
}
