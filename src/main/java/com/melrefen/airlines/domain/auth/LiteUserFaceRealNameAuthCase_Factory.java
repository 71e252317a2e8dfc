/*
 * Builds LiteUserFaceRealNameAuthCase for Dagger from a LiteUserFaceRealNameAuthRepo, a
 * LoginResultCase, an AuthRepo and a coroutine dispatcher provider. The constructor stores the
 * four providers. get() resolves them in that order on each call and hands the values to
 * newInstance, which calls the constructor directly. create returns a new factory around the same
 * providers. No scope is recorded and nothing is cached, so every get() creates a new case object.
 */
package com.melrefen.airlines.domain.auth;

import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider;
import com.melrefen.airlines.data.repo.auth.AuthRepo;
import com.melrefen.airlines.repo.user.LiteUserFaceRealNameAuthRepo;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class LiteUserFaceRealNameAuthCase_Factory implements Factory<LiteUserFaceRealNameAuthCase> {
  /**
   * repoProvider supplies the LiteUserFaceRealNameAuthRepo, which is separate from the AuthRepo
   * supplied by authRepoProvider.
   */
  private final Provider<LiteUserFaceRealNameAuthRepo> repoProvider;

  private final Provider<LoginResultCase> loginResultCaseProvider;

  private final Provider<AuthRepo> authRepoProvider;

  private final Provider<CoroutinesDispatcherProvider> dispatcherProvider;

  public LiteUserFaceRealNameAuthCase_Factory(
      Provider<LiteUserFaceRealNameAuthRepo> repoProvider,
      Provider<LoginResultCase> loginResultCaseProvider, Provider<AuthRepo> authRepoProvider,
      Provider<CoroutinesDispatcherProvider> dispatcherProvider) {
    this.repoProvider = repoProvider;
    this.loginResultCaseProvider = loginResultCaseProvider;
    this.authRepoProvider = authRepoProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public LiteUserFaceRealNameAuthCase get() {
    // Each get() asks all four providers, so every returned case gets whatever the providers give
    // at that moment.
    return newInstance(repoProvider.get(), loginResultCaseProvider.get(), authRepoProvider.get(), dispatcherProvider.get());
  }

  public static LiteUserFaceRealNameAuthCase_Factory create(
      Provider<LiteUserFaceRealNameAuthRepo> repoProvider,
      Provider<LoginResultCase> loginResultCaseProvider, Provider<AuthRepo> authRepoProvider,
      Provider<CoroutinesDispatcherProvider> dispatcherProvider) {
    return new LiteUserFaceRealNameAuthCase_Factory(repoProvider, loginResultCaseProvider, authRepoProvider, dispatcherProvider);
  }

  public static LiteUserFaceRealNameAuthCase newInstance(LiteUserFaceRealNameAuthRepo repo,
      LoginResultCase loginResultCase, AuthRepo authRepo, CoroutinesDispatcherProvider dispatcher) {
    return new LiteUserFaceRealNameAuthCase(repo, loginResultCase, authRepo, dispatcher);
  }
}
