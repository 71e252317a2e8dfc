/*
 * Creates LoginWechatBindAccountCase objects from three lazily resolved dependencies: an AuthRepo,
 * a LoginResultCase and a CoroutinesDispatcherProvider. The factory keeps only the providers. get
 * resolves them in that order and passes the values to newInstance, the single spot that calls the
 * case constructor.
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
public final class LoginWechatBindAccountCase_Factory implements Factory<LoginWechatBindAccountCase> {
  /**
   * The fields are final and assigned once, so a factory instance always draws from the same three
   * providers.
   */
  private final Provider<AuthRepo> authRepoProvider;

  private final Provider<LoginResultCase> loginResultCaseProvider;

  private final Provider<CoroutinesDispatcherProvider> dispatcherProvider;

  public LoginWechatBindAccountCase_Factory(Provider<AuthRepo> authRepoProvider,
      Provider<LoginResultCase> loginResultCaseProvider,
      Provider<CoroutinesDispatcherProvider> dispatcherProvider) {
    this.authRepoProvider = authRepoProvider;
    this.loginResultCaseProvider = loginResultCaseProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public LoginWechatBindAccountCase get() {
    // Builds a new case on every call and caches nothing between calls.
    return newInstance(authRepoProvider.get(), loginResultCaseProvider.get(), dispatcherProvider.get());
  }

  public static LoginWechatBindAccountCase_Factory create(Provider<AuthRepo> authRepoProvider,
      Provider<LoginResultCase> loginResultCaseProvider,
      Provider<CoroutinesDispatcherProvider> dispatcherProvider) {
    return new LoginWechatBindAccountCase_Factory(authRepoProvider, loginResultCaseProvider, dispatcherProvider);
  }

  /**
   * Values go to the constructor by position, so the parameter order here must follow the
   * constructor's.
   */
  public static LoginWechatBindAccountCase newInstance(AuthRepo authRepo,
      LoginResultCase loginResultCase, CoroutinesDispatcherProvider dispatcher) {
    return new LoginWechatBindAccountCase(authRepo, loginResultCase, dispatcher);
  }
}
