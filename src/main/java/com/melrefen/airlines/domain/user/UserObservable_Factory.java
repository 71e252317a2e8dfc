/*
 * Supplies UserObservable to Dagger by resolving a GetUserCase from its provider on each get() and
 * passing it to the constructor. create() wraps the provider, and newInstance builds directly from
 * an existing GetUserCase.
 */
package com.melrefen.airlines.domain.user;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Unscoped, so each get() returns a new UserObservable.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class UserObservable_Factory implements Factory<UserObservable> {
  private final Provider<GetUserCase> getUserCaseProvider;

  public UserObservable_Factory(Provider<GetUserCase> getUserCaseProvider) {
    this.getUserCaseProvider = getUserCaseProvider;
  }

  @Override
  public UserObservable get() {
    // The GetUserCase is resolved at call time, not when the factory is built.
    return newInstance(getUserCaseProvider.get());
  }

  public static UserObservable_Factory create(Provider<GetUserCase> getUserCaseProvider) {
    return new UserObservable_Factory(getUserCaseProvider);
  }

  public static UserObservable newInstance(GetUserCase getUserCase) {
    return new UserObservable(getUserCase);
  }
}
