/*
 * Supplies LoginQuickCase objects to the injection graph. It keeps providers for the auth
 * repository, the login result case and the dispatcher source. On each get it resolves them in
 * that order before constructing the case through newInstance.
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
public final class LoginQuickCase_Factory implements Factory<LoginQuickCase> {
  private final Provider<AuthRepo> authRepoProvider;

  private final Provider<LoginResultCase> loginResultCaseProvider;

  private final Provider<CoroutinesDispatcherProvider> dispatcherProvider;

  /**
   * Performs no resolution or validation and only stores the three providers for later use.
   */
  public LoginQuickCase_Factory(Provider<AuthRepo> authRepoProvider,
      Provider<LoginResultCase> loginResultCaseProvider,
      Provider<CoroutinesDispatcherProvider> dispatcherProvider) {
    this.authRepoProvider = authRepoProvider;
    this.loginResultCaseProvider = loginResultCaseProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public LoginQuickCase get() {
    // No caching happens here, so each call resolves the providers again and returns a different
    // LoginQuickCase.
    return newInstance(authRepoProvider.get(), loginResultCaseProvider.get(), dispatcherProvider.get());
  }

  public static LoginQuickCase_Factory create(Provider<AuthRepo> authRepoProvider,
      Provider<LoginResultCase> loginResultCaseProvider,
      Provider<CoroutinesDispatcherProvider> dispatcherProvider) {
    return new LoginQuickCase_Factory(authRepoProvider, loginResultCaseProvider, dispatcherProvider);
  }

  /**
   * Builds a case outside the provider path when the three collaborators are already at hand,
   * passing them in constructor order.
   */
  public static LoginQuickCase newInstance(AuthRepo authRepo, LoginResultCase loginResultCase,
      CoroutinesDispatcherProvider dispatcher) {
    return new LoginQuickCase(authRepo, loginResultCase, dispatcher);
  }
}
