/*
 * Builds LoginCase for Dagger from an AuthRepo, a LoginResultCase and a coroutine dispatcher
 * provider. get() pulls one value from each provider per call and passes them to newInstance, a
 * direct constructor call. create wraps the providers in a new factory. The scope metadata is
 * empty and nothing is cached, so each get() yields a separate LoginCase.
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
public final class LoginCase_Factory implements Factory<LoginCase> {
  private final Provider<AuthRepo> authRepoProvider;

  /**
   * LoginResultCase arrives through a provider, so it is built only when get() is called, not when
   * the factory is created.
   */
  private final Provider<LoginResultCase> loginResultCaseProvider;

  private final Provider<CoroutinesDispatcherProvider> dispatcherProvider;

  public LoginCase_Factory(Provider<AuthRepo> authRepoProvider,
      Provider<LoginResultCase> loginResultCaseProvider,
      Provider<CoroutinesDispatcherProvider> dispatcherProvider) {
    this.authRepoProvider = authRepoProvider;
    this.loginResultCaseProvider = loginResultCaseProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public LoginCase get() {
    return newInstance(authRepoProvider.get(), loginResultCaseProvider.get(), dispatcherProvider.get());
  }

  public static LoginCase_Factory create(Provider<AuthRepo> authRepoProvider,
      Provider<LoginResultCase> loginResultCaseProvider,
      Provider<CoroutinesDispatcherProvider> dispatcherProvider) {
    return new LoginCase_Factory(authRepoProvider, loginResultCaseProvider, dispatcherProvider);
  }

  public static LoginCase newInstance(AuthRepo authRepo, LoginResultCase loginResultCase,
      CoroutinesDispatcherProvider dispatcher) {
    return new LoginCase(authRepo, loginResultCase, dispatcher);
  }
}
