/*
 * Builds LoginMobOneLoginCase for Dagger from an AuthRepo, a LoginResultCase and a coroutine
 * dispatcher provider. get() asks each provider for a value on every call and passes them to
 * newInstance, which calls the constructor directly. create wraps the providers in a new factory.
 * No scope is recorded and nothing is cached, so repeated get() calls return distinct instances.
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
public final class LoginMobOneLoginCase_Factory implements Factory<LoginMobOneLoginCase> {
  private final Provider<AuthRepo> authRepoProvider;

  private final Provider<LoginResultCase> loginResultCaseProvider;

  private final Provider<CoroutinesDispatcherProvider> dispatcherProvider;

  public LoginMobOneLoginCase_Factory(Provider<AuthRepo> authRepoProvider,
      Provider<LoginResultCase> loginResultCaseProvider,
      Provider<CoroutinesDispatcherProvider> dispatcherProvider) {
    this.authRepoProvider = authRepoProvider;
    this.loginResultCaseProvider = loginResultCaseProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public LoginMobOneLoginCase get() {
    // The dependency set and order match LoginCase_Factory, so the two cases are built from the
    // same kinds of inputs.
    return newInstance(authRepoProvider.get(), loginResultCaseProvider.get(), dispatcherProvider.get());
  }

  public static LoginMobOneLoginCase_Factory create(Provider<AuthRepo> authRepoProvider,
      Provider<LoginResultCase> loginResultCaseProvider,
      Provider<CoroutinesDispatcherProvider> dispatcherProvider) {
    return new LoginMobOneLoginCase_Factory(authRepoProvider, loginResultCaseProvider, dispatcherProvider);
  }

  public static LoginMobOneLoginCase newInstance(AuthRepo authRepo,
      LoginResultCase loginResultCase, CoroutinesDispatcherProvider dispatcher) {
    return new LoginMobOneLoginCase(authRepo, loginResultCase, dispatcher);
  }
}
