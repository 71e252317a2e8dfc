/*
 * Supplies ApiResponseInterceptor objects in the same way ApiFilterInterceptor_Factory supplies
 * its interceptor. get() reads an ApiFilterManager from the stored provider at call time, and
 * newInstance passes it to the constructor. This class keeps no instance, so whether the two
 * interceptors share one manager depends on what the provider returns, not on this factory.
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
public final class ApiResponseInterceptor_Factory implements Factory<ApiResponseInterceptor> {
  private final Provider<ApiFilterManager> apiFilterManagerProvider;

  public ApiResponseInterceptor_Factory(Provider<ApiFilterManager> apiFilterManagerProvider) {
    this.apiFilterManagerProvider = apiFilterManagerProvider;
  }

  @Override
  public ApiResponseInterceptor get() {
    return newInstance(apiFilterManagerProvider.get());
  }

  public static ApiResponseInterceptor_Factory create(
      Provider<ApiFilterManager> apiFilterManagerProvider) {
    return new ApiResponseInterceptor_Factory(apiFilterManagerProvider);
  }

  public static ApiResponseInterceptor newInstance(ApiFilterManager apiFilterManager) {
    return new ApiResponseInterceptor(apiFilterManager);
  }
}
