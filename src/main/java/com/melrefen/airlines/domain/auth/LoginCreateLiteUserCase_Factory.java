/*
 * Builds LoginCreateLiteUserCase for Dagger from an AuthRepo, a LoginResultCase and a coroutine
 * dispatcher provider. The constructor keeps the providers. get() resolves all three on each call
 * and forwards them to newInstance, which invokes the constructor. create returns a new factory
 * for the same providers. No scope or caching applies here, so each get() returns a new
 * LoginCreateLiteUserCase.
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
public final class LoginCreateLiteUserCase_Factory implements Factory<LoginCreateLiteUserCase> {
  private final Provider<AuthRepo> authRepoProvider;

  private final Provider<LoginResultCase> loginResultCaseProvider;

  private final Provider<CoroutinesDispatcherProvider> dispatcherProvider;

  public LoginCreateLiteUserCase_Factory(Provider<AuthRepo> authRepoProvider,
      Provider<LoginResultCase> loginResultCaseProvider,
      Provider<CoroutinesDispatcherProvider> dispatcherProvider) {
    this.authRepoProvider = authRepoProvider;
    this.loginResultCaseProvider = loginResultCaseProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public LoginCreateLiteUserCase get() {
    // The providers are read in the same order as the constructor parameters: authRepo,
    // loginResultCase, dispatcher.
    return newInstance(authRepoProvider.get(), loginResultCaseProvider.get(), dispatcherProvider.get());
  }

  public static LoginCreateLiteUserCase_Factory create(Provider<AuthRepo> authRepoProvider,
      Provider<LoginResultCase> loginResultCaseProvider,
      Provider<CoroutinesDispatcherProvider> dispatcherProvider) {
    return new LoginCreateLiteUserCase_Factory(authRepoProvider, loginResultCaseProvider, dispatcherProvider);
  }

  public static LoginCreateLiteUserCase newInstance(AuthRepo authRepo,
      LoginResultCase loginResultCase, CoroutinesDispatcherProvider dispatcher) {
    // This can be used without the container when the three dependencies are already at hand.
    return new LoginCreateLiteUserCase(authRepo, loginResultCase, dispatcher);
  }
}
