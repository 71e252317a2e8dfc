/*
 * Dagger factory that builds ApiGlobalCache from a CoroutineScope and a MultiKeyGenerator, both
 * obtained through providers. It keeps the providers rather than their values, so each get() asks
 * them again and constructs a new ApiGlobalCache. The singleton scope named in the annotation is
 * only metadata and is not enforced here.
 */
package com.melrefen.airlines.data.common;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("com.melrefen.airlines.api.ApplicationScope")
@DaggerGenerated
public final class ApiGlobalCache_Factory implements Factory<ApiGlobalCache> {
  private final Provider<CoroutineScope> applicationScopeProvider;

  private final Provider<MultiKeyGenerator> multiKeyGeneratorProvider;

  public ApiGlobalCache_Factory(Provider<CoroutineScope> applicationScopeProvider,
      Provider<MultiKeyGenerator> multiKeyGeneratorProvider) {
    this.applicationScopeProvider = applicationScopeProvider;
    this.multiKeyGeneratorProvider = multiKeyGeneratorProvider;
  }

  @Override
  public ApiGlobalCache get() {
    return newInstance(applicationScopeProvider.get(), multiKeyGeneratorProvider.get());
  }

  public static ApiGlobalCache_Factory create(
      Provider<CoroutineScope> applicationScopeProvider,
      Provider<MultiKeyGenerator> multiKeyGeneratorProvider) {
    return new ApiGlobalCache_Factory(applicationScopeProvider, multiKeyGeneratorProvider);
  }

  /**
   * Lets callers build the cache directly from values they already hold, bypassing the providers.
   */
  public static ApiGlobalCache newInstance(CoroutineScope applicationScope,
      MultiKeyGenerator multiKeyGenerator) {
    return new ApiGlobalCache(applicationScope, multiKeyGenerator);
  }
}
