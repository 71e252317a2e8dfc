/*
 * Supplies HnaUserKeyProvider objects by taking an AuthRepo and a UserRepo from two providers and
 * passing them to the constructor through newInstance. The Singleton scope recorded in the
 * metadata is not enforced by this class: get() constructs a fresh object on every call, so a
 * single instance relies on the component wrapping this factory.
 */
package com.melrefen.airlines.data.repo.user;

import com.melrefen.airlines.data.repo.auth.AuthRepo;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class HnaUserKeyProvider_Factory implements Factory<HnaUserKeyProvider> {
  private final Provider<AuthRepo> authRepoProvider;

  private final Provider<UserRepo> userRepoProvider;

  public HnaUserKeyProvider_Factory(Provider<AuthRepo> authRepoProvider,
      Provider<UserRepo> userRepoProvider) {
    this.authRepoProvider = authRepoProvider;
    this.userRepoProvider = userRepoProvider;
  }

  @Override
  public HnaUserKeyProvider get() {
    // Java evaluates arguments left to right, so authRepoProvider is queried before
    // userRepoProvider on each call.
    return newInstance(authRepoProvider.get(), userRepoProvider.get());
  }

  public static HnaUserKeyProvider_Factory create(Provider<AuthRepo> authRepoProvider,
      Provider<UserRepo> userRepoProvider) {
    return new HnaUserKeyProvider_Factory(authRepoProvider, userRepoProvider);
  }

  public static HnaUserKeyProvider newInstance(AuthRepo authRepo, UserRepo userRepo) {
    return new HnaUserKeyProvider(authRepo, userRepo);
  }
}
