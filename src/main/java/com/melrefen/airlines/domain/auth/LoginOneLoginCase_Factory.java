/*
 * Builds LoginOneLoginCase instances, each receiving an AuthRepo, a LoginResultCase and a
 * CoroutinesDispatcherProvider taken from providers at the moment get is called. create and the
 * public constructor are equivalent ways to obtain the factory. newInstance is the only place that
 * invokes the case constructor.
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
public final class LoginOneLoginCase_Factory implements Factory<LoginOneLoginCase> {
  /**
   * Stored as providers rather than values, so the factory keeps no resolved dependency between
   * calls.
   */
  private final Provider<AuthRepo> authRepoProvider;

  private final Provider<LoginResultCase> loginResultCaseProvider;

  private final Provider<CoroutinesDispatcherProvider> dispatcherProvider;

  public LoginOneLoginCase_Factory(Provider<AuthRepo> authRepoProvider,
      Provider<LoginResultCase> loginResultCaseProvider,
      Provider<CoroutinesDispatcherProvider> dispatcherProvider) {
    this.authRepoProvider = authRepoProvider;
    this.loginResultCaseProvider = loginResultCaseProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public LoginOneLoginCase get() {
    // One call resolves all three providers, repository first, and yields one new
    // LoginOneLoginCase that is not cached.
    return newInstance(authRepoProvider.get(), loginResultCaseProvider.get(), dispatcherProvider.get());
  }

  public static LoginOneLoginCase_Factory create(Provider<AuthRepo> authRepoProvider,
      Provider<LoginResultCase> loginResultCaseProvider,
      Provider<CoroutinesDispatcherProvider> dispatcherProvider) {
    return new LoginOneLoginCase_Factory(authRepoProvider, loginResultCaseProvider, dispatcherProvider);
  }

  public static LoginOneLoginCase newInstance(AuthRepo authRepo, LoginResultCase loginResultCase,
      CoroutinesDispatcherProvider dispatcher) {
    return new LoginOneLoginCase(authRepo, loginResultCase, dispatcher);
  }
}
