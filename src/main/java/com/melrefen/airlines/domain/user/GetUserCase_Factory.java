/*
 * Builds GetUserCase objects from providers of UserRepo and coroutine dispatchers. Both are
 * resolved only when get() runs and are handed to newInstance, which calls the two-argument
 * constructor. No case is cached, so every get() returns a new one.
 */
package com.melrefen.airlines.domain.user;

import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider;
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
public final class GetUserCase_Factory implements Factory<GetUserCase> {
  private final Provider<UserRepo> userRepoProvider;

  private final Provider<CoroutinesDispatcherProvider> dispatchersProvider;

  public GetUserCase_Factory(Provider<UserRepo> userRepoProvider,
      Provider<CoroutinesDispatcherProvider> dispatchersProvider) {
    this.userRepoProvider = userRepoProvider;
    this.dispatchersProvider = dispatchersProvider;
  }

  @Override
  public GetUserCase get() {
    // UserRepo is the same dependency type that the ObserveUserCase and ObserveUserMemberPointCase
    // factories take. Whether they see one repository depends on its binding.
    return newInstance(userRepoProvider.get(), dispatchersProvider.get());
  }

  public static GetUserCase_Factory create(Provider<UserRepo> userRepoProvider,
      Provider<CoroutinesDispatcherProvider> dispatchersProvider) {
    return new GetUserCase_Factory(userRepoProvider, dispatchersProvider);
  }

  public static GetUserCase newInstance(UserRepo userRepo,
      CoroutinesDispatcherProvider dispatchers) {
    return new GetUserCase(userRepo, dispatchers);
  }
}
