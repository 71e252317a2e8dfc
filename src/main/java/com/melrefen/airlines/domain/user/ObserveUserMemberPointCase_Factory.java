/*
 * Builds ObserveUserMemberPointCase objects from a single UserRepo provider. The repository is
 * requested only when get() runs and is passed to newInstance, which calls the one-argument
 * constructor. No instance is retained, so each get() gives a new case.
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
public final class ObserveUserMemberPointCase_Factory implements Factory<ObserveUserMemberPointCase> {
  private final Provider<UserRepo> userRepoProvider;

  public ObserveUserMemberPointCase_Factory(Provider<UserRepo> userRepoProvider) {
    this.userRepoProvider = userRepoProvider;
  }

  @Override
  public ObserveUserMemberPointCase get() {
    // It takes the same UserRepo type as ObserveUserCase and GetUserCase. All three see one
    // repository only if its provider returns a shared object.
    return newInstance(userRepoProvider.get());
  }

  public static ObserveUserMemberPointCase_Factory create(Provider<UserRepo> userRepoProvider) {
    return new ObserveUserMemberPointCase_Factory(userRepoProvider);
  }

  public static ObserveUserMemberPointCase newInstance(UserRepo userRepo) {
    return new ObserveUserMemberPointCase(userRepo);
  }
}
