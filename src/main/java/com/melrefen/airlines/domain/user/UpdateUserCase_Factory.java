/*
 * Supplies UpdateUserCase to Dagger. It stores providers for a GetUserCase and a
 * CoroutinesDispatcherProvider. On each get() it pulls one value from each provider and passes
 * them, in that order, to the constructor. create() builds the factory from providers, and
 * newInstance() builds the case directly when both values are already at hand.
 */
package com.melrefen.airlines.domain.user;

import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * ScopeMetadata names no scope, so this binding is unscoped and every get() constructs a fresh
 * UpdateUserCase.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class UpdateUserCase_Factory implements Factory<UpdateUserCase> {
  private final Provider<GetUserCase> getUserProvider;

  private final Provider<CoroutinesDispatcherProvider> dispatchersProvider;

  public UpdateUserCase_Factory(Provider<GetUserCase> getUserProvider,
      Provider<CoroutinesDispatcherProvider> dispatchersProvider) {
    this.getUserProvider = getUserProvider;
    this.dispatchersProvider = dispatchersProvider;
  }

  @Override
  public UpdateUserCase get() {
    // Both providers are queried on every call. Whether two cases share a GetUserCase therefore
    // depends on how that provider is scoped, not on this factory.
    return newInstance(getUserProvider.get(), dispatchersProvider.get());
  }

  public static UpdateUserCase_Factory create(Provider<GetUserCase> getUserProvider,
      Provider<CoroutinesDispatcherProvider> dispatchersProvider) {
    return new UpdateUserCase_Factory(getUserProvider, dispatchersProvider);
  }

  public static UpdateUserCase newInstance(GetUserCase getUser,
      CoroutinesDispatcherProvider dispatchers) {
    return new UpdateUserCase(getUser, dispatchers);
  }
}
