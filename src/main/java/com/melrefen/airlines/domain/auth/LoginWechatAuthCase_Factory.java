/*
 * Builds LoginWechatAuthCase instances for injection, taking one AuthRepo from a provider at the
 * time get runs.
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
public final class LoginWechatAuthCase_Factory implements Factory<LoginWechatAuthCase> {
  /**
   * Only a provider is kept, so the repository is not looked up when the factory is created.
   */
  private final Provider<AuthRepo> authRepoProvider;

  public LoginWechatAuthCase_Factory(Provider<AuthRepo> authRepoProvider) {
    this.authRepoProvider = authRepoProvider;
  }

  @Override
  public LoginWechatAuthCase get() {
    // Every call returns a new case built through newInstance.
    return newInstance(authRepoProvider.get());
  }

  public static LoginWechatAuthCase_Factory create(Provider<AuthRepo> authRepoProvider) {
    return new LoginWechatAuthCase_Factory(authRepoProvider);
  }

  public static LoginWechatAuthCase newInstance(AuthRepo authRepo) {
    return new LoginWechatAuthCase(authRepo);
  }
}
