/*
 * Builds LoginNetIdentityAuthCase objects for dependency injection, pulling its single AuthRepo
 * from a Provider at each request.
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
public final class LoginNetIdentityAuthCase_Factory implements Factory<LoginNetIdentityAuthCase> {
  /**
   * Held as a provider so that the repository is looked up on every get call rather than once at
   * construction.
   */
  private final Provider<AuthRepo> authRepoProvider;

  public LoginNetIdentityAuthCase_Factory(Provider<AuthRepo> authRepoProvider) {
    this.authRepoProvider = authRepoProvider;
  }

  @Override
  public LoginNetIdentityAuthCase get() {
    // Each call constructs a new case and passes in whatever instance the provider hands back.
    return newInstance(authRepoProvider.get());
  }

  public static LoginNetIdentityAuthCase_Factory create(Provider<AuthRepo> authRepoProvider) {
    return new LoginNetIdentityAuthCase_Factory(authRepoProvider);
  }

  public static LoginNetIdentityAuthCase newInstance(AuthRepo authRepo) {
    return new LoginNetIdentityAuthCase(authRepo);
  }
}
