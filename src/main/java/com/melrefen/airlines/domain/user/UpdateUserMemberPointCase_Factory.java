/*
 * Supplies UpdateUserMemberPointCase to Dagger. It keeps a UserRepo provider and a
 * CoroutinesDispatcherProvider provider. Each get() resolves both, repo first, and passes them to
 * the constructor via newInstance. create() builds the factory from the two providers, and
 * newInstance can be called directly when the values are already available.
 */
package com.melrefen.airlines.domain.user;

import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider;
import com.melrefen.airlines.data.repo.user.UserRepo;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The empty scope marks the binding as unscoped, so each get() yields a separate
 * UpdateUserMemberPointCase.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class UpdateUserMemberPointCase_Factory implements Factory<UpdateUserMemberPointCase> {
  private final Provider<UserRepo> userRepoProvider;

  private final Provider<CoroutinesDispatcherProvider> dispatchersProvider;

  public UpdateUserMemberPointCase_Factory(Provider<UserRepo> userRepoProvider,
      Provider<CoroutinesDispatcherProvider> dispatchersProvider) {
    this.userRepoProvider = userRepoProvider;
    this.dispatchersProvider = dispatchersProvider;
  }

  @Override
  public UpdateUserMemberPointCase get() {
    // Both dependencies are resolved at call time, so a provider that hands out new objects gives
    // each case its own repo or dispatchers.
    return newInstance(userRepoProvider.get(), dispatchersProvider.get());
  }

  public static UpdateUserMemberPointCase_Factory create(Provider<UserRepo> userRepoProvider,
      Provider<CoroutinesDispatcherProvider> dispatchersProvider) {
    return new UpdateUserMemberPointCase_Factory(userRepoProvider, dispatchersProvider);
  }

  public static UpdateUserMemberPointCase newInstance(UserRepo userRepo,
      CoroutinesDispatcherProvider dispatchers) {
    return new UpdateUserMemberPointCase(userRepo, dispatchers);
  }
}
