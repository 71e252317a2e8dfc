/*
 * Dagger factory that builds a new MultiKeyGenerator on every get call, using the UserKeyProvider
 * supplied at that moment. create wraps a Provider for wiring into the object graph. newInstance
 * builds from an already resolved UserKeyProvider, and get chains the two.
 */
package com.melrefen.airlines.data.common;

import com.melrefen.airlines.data.repo.user.UserKeyProvider;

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
    "rawtypes"
})
public final class MultiKeyGenerator_Factory implements Factory<MultiKeyGenerator> {
  private final Provider<UserKeyProvider> userKeyProvider;

  public MultiKeyGenerator_Factory(Provider<UserKeyProvider> userKeyProvider) {
    this.userKeyProvider = userKeyProvider;
  }

  @Override
  public MultiKeyGenerator get() {
    // The provider is resolved again on every call, and a fresh MultiKeyGenerator is returned each
    // time.
    return newInstance(userKeyProvider.get());
  }

  public static MultiKeyGenerator_Factory create(Provider<UserKeyProvider> userKeyProvider) {
    return new MultiKeyGenerator_Factory(userKeyProvider);
  }

  public static MultiKeyGenerator newInstance(UserKeyProvider userKeyProvider) {
    return new MultiKeyGenerator(userKeyProvider);
  }
}
