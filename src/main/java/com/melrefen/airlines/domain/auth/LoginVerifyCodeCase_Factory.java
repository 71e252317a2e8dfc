/*
 * Supplies LoginVerifyCodeCase objects, each built around an AuthRepo drawn from a provider when
 * get is called.
 */
package com.melrefen.airlines.domain.auth;

import com.melrefen.airlines.data.repo.auth.AuthRepo;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class LoginVerifyCodeCase_Factory implements Factory<LoginVerifyCodeCase> {
  private final Provider<AuthRepo> authRepoProvider;

  public LoginVerifyCodeCase_Factory(Provider<AuthRepo> authRepoProvider) {
    this.authRepoProvider = authRepoProvider;
  }

  @Override
  public LoginVerifyCodeCase get() {
    // Nothing is cached, so each call resolves the provider and constructs another case.
    return newInstance(authRepoProvider.get());
  }

  public static LoginVerifyCodeCase_Factory create(Provider<AuthRepo> authRepoProvider) {
    return new LoginVerifyCodeCase_Factory(authRepoProvider);
  }

  /**
   * Takes an already resolved repository and forwards it to the constructor unchanged.
   */
  public static LoginVerifyCodeCase newInstance(AuthRepo authRepo) {
    return new LoginVerifyCodeCase(authRepo);
  }
}
