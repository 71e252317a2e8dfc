/*
 * Builds ObserveUserShowTagsCase objects for Dagger's dependency graph. On each get() it asks its
 * UserRepo provider for a repo and passes that repo to the constructor. create() wraps a provider
 * in a new factory, and newInstance() builds the case straight from a repo the caller already has.
 */
package com.melrefen.airlines.domain.user;

import com.melrefen.airlines.data.repo.user.UserRepo;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * An empty ScopeMetadata marks the binding as unscoped, so nothing is cached and each get()
 * returns a new ObserveUserShowTagsCase.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ObserveUserShowTagsCase_Factory implements Factory<ObserveUserShowTagsCase> {
  private final Provider<UserRepo> userRepoProvider;

  public ObserveUserShowTagsCase_Factory(Provider<UserRepo> userRepoProvider) {
    this.userRepoProvider = userRepoProvider;
  }

  @Override
  public ObserveUserShowTagsCase get() {
    // The repo is requested from the provider at call time rather than at construction, so the
    // provider alone decides whether different cases share one UserRepo.
    return newInstance(userRepoProvider.get());
  }

  public static ObserveUserShowTagsCase_Factory create(Provider<UserRepo> userRepoProvider) {
    return new ObserveUserShowTagsCase_Factory(userRepoProvider);
  }

  public static ObserveUserShowTagsCase newInstance(UserRepo userRepo) {
    return new ObserveUserShowTagsCase(userRepo);
  }
}
