/*
 * Produces LoginThirdBindMobileCase instances for injection. It holds providers for an AuthRepo, a
 * LoginResultCase and a CoroutinesDispatcherProvider. get resolves all three and constructs the
 * case through newInstance, so creating the factory never touches the dependencies themselves.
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
public final class LoginThirdBindMobileCase_Factory implements Factory<LoginThirdBindMobileCase> {
  private final Provider<AuthRepo> authRepoProvider;

  /**
   * Typed as a Provider, so a LoginResultCase is only requested when a case is actually being
   * built.
   */
  private final Provider<LoginResultCase> loginResultCaseProvider;

  private final Provider<CoroutinesDispatcherProvider> dispatcherProvider;

  public LoginThirdBindMobileCase_Factory(Provider<AuthRepo> authRepoProvider,
      Provider<LoginResultCase> loginResultCaseProvider,
      Provider<CoroutinesDispatcherProvider> dispatcherProvider) {
    this.authRepoProvider = authRepoProvider;
    this.loginResultCaseProvider = loginResultCaseProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public LoginThirdBindMobileCase get() {
    // Each call gives a separate case, with the arguments resolved left to right, repository
    // first.
    return newInstance(authRepoProvider.get(), loginResultCaseProvider.get(), dispatcherProvider.get());
  }

  public static LoginThirdBindMobileCase_Factory create(Provider<AuthRepo> authRepoProvider,
      Provider<LoginResultCase> loginResultCaseProvider,
      Provider<CoroutinesDispatcherProvider> dispatcherProvider) {
    return new LoginThirdBindMobileCase_Factory(authRepoProvider, loginResultCaseProvider, dispatcherProvider);
  }

  /**
   * Argument order must line up with the case constructor, because the values are passed purely by
   * position.
   */
  public static LoginThirdBindMobileCase newInstance(AuthRepo authRepo,
      LoginResultCase loginResultCase, CoroutinesDispatcherProvider dispatcher) {
    return new LoginThirdBindMobileCase(authRepo, loginResultCase, dispatcher);
  }
}
