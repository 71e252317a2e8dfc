/*
 * Supplies UpdateUserTagsCase to Dagger. It holds providers for the user repo and the coroutine
 * dispatchers, resolves both on every get(), and passes them in that order to the constructor via
 * newInstance. create() wraps the providers in a new factory, and newInstance constructs directly
 * from ready values.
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
 * Unscoped binding: the factory keeps no instance, so repeated get() calls return distinct cases.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class UpdateUserTagsCase_Factory implements Factory<UpdateUserTagsCase> {
  private final Provider<UserRepo> userRepoProvider;

  private final Provider<CoroutinesDispatcherProvider> dispatchersProvider;

  public UpdateUserTagsCase_Factory(Provider<UserRepo> userRepoProvider,
      Provider<CoroutinesDispatcherProvider> dispatchersProvider) {
    this.userRepoProvider = userRepoProvider;
    this.dispatchersProvider = dispatchersProvider;
  }

  @Override
  public UpdateUserTagsCase get() {
    // The providers are asked again on each call, so sharing of the repo or dispatchers is decided
    // by their own scoping.
    return newInstance(userRepoProvider.get(), dispatchersProvider.get());
  }

  public static UpdateUserTagsCase_Factory create(Provider<UserRepo> userRepoProvider,
      Provider<CoroutinesDispatcherProvider> dispatchersProvider) {
    return new UpdateUserTagsCase_Factory(userRepoProvider, dispatchersProvider);
  }

  public static UpdateUserTagsCase newInstance(UserRepo userRepo,
      CoroutinesDispatcherProvider dispatchers) {
    return new UpdateUserTagsCase(userRepo, dispatchers);
  }
}
