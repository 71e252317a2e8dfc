/*
 * Creates LoginNetIdentityBindMobileCase objects on request, wiring in an AuthRepo, a
 * LoginResultCase and a CoroutinesDispatcherProvider. The constructor only stores providers, and
 * nothing is resolved until get runs, which fetches each dependency and passes it through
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
public final class LoginNetIdentityBindMobileCase_Factory implements Factory<LoginNetIdentityBindMobileCase> {
  private final Provider<AuthRepo> authRepoProvider;

  private final Provider<LoginResultCase> loginResultCaseProvider;

  private final Provider<CoroutinesDispatcherProvider> dispatcherProvider;

  public LoginNetIdentityBindMobileCase_Factory(Provider<AuthRepo> authRepoProvider,
      Provider<LoginResultCase> loginResultCaseProvider,
      Provider<CoroutinesDispatcherProvider> dispatcherProvider) {
    this.authRepoProvider = authRepoProvider;
    this.loginResultCaseProvider = loginResultCaseProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public LoginNetIdentityBindMobileCase get() {
    // A fresh case is built per call, and any sharing of the repository or result case across
    // instances depends solely on how their providers behave.
    return newInstance(authRepoProvider.get(), loginResultCaseProvider.get(), dispatcherProvider.get());
  }

  public static LoginNetIdentityBindMobileCase_Factory create(Provider<AuthRepo> authRepoProvider,
      Provider<LoginResultCase> loginResultCaseProvider,
      Provider<CoroutinesDispatcherProvider> dispatcherProvider) {
    return new LoginNetIdentityBindMobileCase_Factory(authRepoProvider, loginResultCaseProvider, dispatcherProvider);
  }

  /**
   * Skips the providers entirely, so a caller that already holds the dependencies can build a case
   * directly; the argument order must match the case constructor.
   */
  public static LoginNetIdentityBindMobileCase newInstance(AuthRepo authRepo,
      LoginResultCase loginResultCase, CoroutinesDispatcherProvider dispatcher) {
    return new LoginNetIdentityBindMobileCase(authRepo, loginResultCase, dispatcher);
  }
}
