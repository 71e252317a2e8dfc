/*
 * Produces LoginNetIdentityCase objects for injection from three deferred dependencies: an auth
 * repository, a login result case and a dispatcher source. Static create wraps the constructor so
 * the factory can be built, and get resolves the providers and delegates construction to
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
public final class LoginNetIdentityCase_Factory implements Factory<LoginNetIdentityCase> {
  private final Provider<AuthRepo> authRepoProvider;

  private final Provider<LoginResultCase> loginResultCaseProvider;

  private final Provider<CoroutinesDispatcherProvider> dispatcherProvider;

  public LoginNetIdentityCase_Factory(Provider<AuthRepo> authRepoProvider,
      Provider<LoginResultCase> loginResultCaseProvider,
      Provider<CoroutinesDispatcherProvider> dispatcherProvider) {
    this.authRepoProvider = authRepoProvider;
    this.loginResultCaseProvider = loginResultCaseProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public LoginNetIdentityCase get() {
    // Because the providers are resolved here rather than in the constructor, the factory can
    // exist before any of these dependencies have been created.
    return newInstance(authRepoProvider.get(), loginResultCaseProvider.get(), dispatcherProvider.get());
  }

  public static LoginNetIdentityCase_Factory create(Provider<AuthRepo> authRepoProvider,
      Provider<LoginResultCase> loginResultCaseProvider,
      Provider<CoroutinesDispatcherProvider> dispatcherProvider) {
    return new LoginNetIdentityCase_Factory(authRepoProvider, loginResultCaseProvider, dispatcherProvider);
  }

  /**
   * Passes the values straight into the constructor without any checks of its own, so whatever the
   * caller supplies reaches the case unchanged.
   */
  public static LoginNetIdentityCase newInstance(AuthRepo authRepo,
      LoginResultCase loginResultCase, CoroutinesDispatcherProvider dispatcher) {
    return new LoginNetIdentityCase(authRepo, loginResultCase, dispatcher);
  }
}
