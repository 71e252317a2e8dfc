/*
 * Supplies LoginNetIdentityBindAccountAccountCase instances to the dependency graph, holding three
 * providers and resolving them only when get is called. get asks each provider in turn for an
 * AuthRepo, a LoginResultCase and a CoroutinesDispatcherProvider. It then hands the three values
 * to newInstance, which forwards them by position to the case constructor.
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
public final class LoginNetIdentityBindAccountAccountCase_Factory implements Factory<LoginNetIdentityBindAccountAccountCase> {
  /**
   * The three provider fields are final and set once by the constructor, so one factory always
   * draws from the same sources.
   */
  private final Provider<AuthRepo> authRepoProvider;

  private final Provider<LoginResultCase> loginResultCaseProvider;

  private final Provider<CoroutinesDispatcherProvider> dispatcherProvider;

  public LoginNetIdentityBindAccountAccountCase_Factory(Provider<AuthRepo> authRepoProvider,
      Provider<LoginResultCase> loginResultCaseProvider,
      Provider<CoroutinesDispatcherProvider> dispatcherProvider) {
    this.authRepoProvider = authRepoProvider;
    this.loginResultCaseProvider = loginResultCaseProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public LoginNetIdentityBindAccountAccountCase get() {
    // The providers are queried in argument order on every call, so two calls give two separate
    // case objects.
    return newInstance(authRepoProvider.get(), loginResultCaseProvider.get(), dispatcherProvider.get());
  }

  public static LoginNetIdentityBindAccountAccountCase_Factory create(
      Provider<AuthRepo> authRepoProvider, Provider<LoginResultCase> loginResultCaseProvider,
      Provider<CoroutinesDispatcherProvider> dispatcherProvider) {
    return new LoginNetIdentityBindAccountAccountCase_Factory(authRepoProvider, loginResultCaseProvider, dispatcherProvider);
  }

  public static LoginNetIdentityBindAccountAccountCase newInstance(AuthRepo authRepo,
      LoginResultCase loginResultCase, CoroutinesDispatcherProvider dispatcher) {
    return new LoginNetIdentityBindAccountAccountCase(authRepo, loginResultCase, dispatcher);
  }
}
