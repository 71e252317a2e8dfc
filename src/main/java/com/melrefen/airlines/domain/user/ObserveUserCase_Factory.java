/*
 * Builds ObserveUserCase objects from a single UserRepo provider. get() fetches the repository at
 * call time and hands it to newInstance, which calls the one-argument constructor. Nothing is
 * cached, so each call creates a new case.
 */
package com.melrefen.airlines.domain.user;

import com.melrefen.airlines.data.repo.user.UserRepo;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ObserveUserCase_Factory implements Factory<ObserveUserCase> {
  private final Provider<UserRepo> userRepoProvider;

  public ObserveUserCase_Factory(Provider<UserRepo> userRepoProvider) {
    this.userRepoProvider = userRepoProvider;
  }

  @Override
  public ObserveUserCase get() {
    // A null provider given to the constructor only fails here, with a NullPointerException.
    return newInstance(userRepoProvider.get());
  }

  public static ObserveUserCase_Factory create(Provider<UserRepo> userRepoProvider) {
    return new ObserveUserCase_Factory(userRepoProvider);
  }

  public static ObserveUserCase newInstance(UserRepo userRepo) {
    return new ObserveUserCase(userRepo);
  }
}
