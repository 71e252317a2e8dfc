/*
 * Supplies UpdateUserShowTagsCase to Dagger from a UserRepo provider and a
 * CoroutinesDispatcherProvider provider. get() resolves both, the repo first, and forwards them to
 * the constructor through newInstance. create() only stores the providers. newInstance builds a
 * case from values the caller already holds.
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
 * No scope is declared, so nothing is cached here and every get() creates a new case object.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class UpdateUserShowTagsCase_Factory implements Factory<UpdateUserShowTagsCase> {
  private final Provider<UserRepo> userRepoProvider;

  private final Provider<CoroutinesDispatcherProvider> dispatchersProvider;

  public UpdateUserShowTagsCase_Factory(Provider<UserRepo> userRepoProvider,
      Provider<CoroutinesDispatcherProvider> dispatchersProvider) {
    this.userRepoProvider = userRepoProvider;
    this.dispatchersProvider = dispatchersProvider;
  }

  @Override
  public UpdateUserShowTagsCase get() {
    // Routing through newInstance keeps a single construction path for both the provider-based and
    // the direct-value callers.
    return newInstance(userRepoProvider.get(), dispatchersProvider.get());
  }

  public static UpdateUserShowTagsCase_Factory create(Provider<UserRepo> userRepoProvider,
      Provider<CoroutinesDispatcherProvider> dispatchersProvider) {
    return new UpdateUserShowTagsCase_Factory(userRepoProvider, dispatchersProvider);
  }

  public static UpdateUserShowTagsCase newInstance(UserRepo userRepo,
      CoroutinesDispatcherProvider dispatchers) {
    return new UpdateUserShowTagsCase(userRepo, dispatchers);
  }
}
