/*
 * Supplies ApiFilterInterceptor objects to the Dagger graph. The stored provider is not called
 * when the factory is built; get() asks it for an ApiFilterManager at call time and hands the
 * value to newInstance, which runs the constructor. No interceptor is cached here, so each get()
 * call yields a new one.
 */
package com.melrefen.airlines.repo.common.filter;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ApiFilterInterceptor_Factory implements Factory<ApiFilterInterceptor> {
  /**
   * Held unresolved so that the manager is fetched on every get() rather than once at
   * construction.
   */
  private final Provider<ApiFilterManager> apiFilterManagerProvider;

  public ApiFilterInterceptor_Factory(Provider<ApiFilterManager> apiFilterManagerProvider) {
    this.apiFilterManagerProvider = apiFilterManagerProvider;
  }

  @Override
  public ApiFilterInterceptor get() {
    return newInstance(apiFilterManagerProvider.get());
  }

  public static ApiFilterInterceptor_Factory create(
      Provider<ApiFilterManager> apiFilterManagerProvider) {
    return new ApiFilterInterceptor_Factory(apiFilterManagerProvider);
  }

  public static ApiFilterInterceptor newInstance(ApiFilterManager apiFilterManager) {
    return new ApiFilterInterceptor(apiFilterManager);
  }
}
